package app.yekan.presentation.settings

/** Thin wrapper delegating to [SettingsViewModel.updateUserProfile]. */
internal class UpdateUserProfileCall(private val viewModel: SettingsViewModel) {

    /**
     * Always passes null for both arguments of updateUserProfile.
     */
    suspend operator fun invoke() = viewModel.updateUserProfile(null, null)
}
