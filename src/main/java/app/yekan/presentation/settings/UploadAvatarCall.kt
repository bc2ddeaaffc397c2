package app.yekan.presentation.settings

/** Thin wrapper delegating to [SettingsViewModel.uploadAvatar]. */
internal class UploadAvatarCall(private val viewModel: SettingsViewModel) {

    /**
     * Always passes null to uploadAvatar; this wrapper cannot supply an image.
     */
    suspend operator fun invoke() = viewModel.uploadAvatar(null)
}
