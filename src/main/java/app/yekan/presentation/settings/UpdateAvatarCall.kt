/*
 * Lets callers run the view model's avatar update as a plain function call.
 */
package app.yekan.presentation.settings

/** Thin wrapper delegating to [SettingsViewModel.updateAvatar]. */
internal class UpdateAvatarCall(private val viewModel: SettingsViewModel) {

    /**
     * The request lambda is passed on without being run here.
     */
    suspend operator fun invoke(apiCall: suspend () -> retrofit2.Response<app.yekan.data.models.AvatarUpdateResponse>) = viewModel.updateAvatar(apiCall)
}
