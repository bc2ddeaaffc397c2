package app.yekan.presentation.settings

/** Thin wrapper delegating to [SettingsViewModel.updateAvatar]. */
internal class UpdateAvatarCall(private val viewModel: SettingsViewModel) {

    /**
     * Always passes null to updateAvatar; this wrapper cannot supply an avatar value.
     */
    suspend operator fun invoke() = viewModel.updateAvatar(null)
}
