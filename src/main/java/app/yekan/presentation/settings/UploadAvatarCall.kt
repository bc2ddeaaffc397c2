package app.yekan.presentation.settings

/** Thin wrapper delegating to [SettingsViewModel.uploadAvatar]. */
internal class UploadAvatarCall(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke(uri: android.net.Uri) = viewModel.uploadAvatar(uri)
}
