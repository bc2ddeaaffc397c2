/*
 * Forwards an avatar id to the view model's selectPredefinedAvatar and returns its result.
 */
package app.yekan.presentation.settings

class SelectPredefinedAvatarContinuation(
    private val viewModel: SettingsViewModel
) {
    suspend operator fun invoke(avatarId: String) = viewModel.selectPredefinedAvatar(avatarId)
}
