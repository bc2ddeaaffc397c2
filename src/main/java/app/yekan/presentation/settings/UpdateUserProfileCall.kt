/*
 * Makes the view model's profile update callable as a function, forwarding username then full
 * name.
 */
package app.yekan.presentation.settings

/** Thin wrapper delegating to [SettingsViewModel.updateUserProfile]. */
internal class UpdateUserProfileCall(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke(username: String, fullName: String) = viewModel.updateUserProfile(username, fullName)
}
