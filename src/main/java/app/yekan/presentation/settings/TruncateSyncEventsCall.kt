package app.yekan.presentation.settings

/** Thin wrapper delegating to [SettingsViewModel.truncateSyncEvents]. */
internal class TruncateSyncEventsCall(private val viewModel: SettingsViewModel) {

    /**
     * The result of truncateSyncEvents is returned to the caller as it is.
     */
    suspend operator fun invoke() = viewModel.truncateSyncEvents()
}
