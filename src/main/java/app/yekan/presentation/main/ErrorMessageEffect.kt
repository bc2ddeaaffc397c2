package app.yekan.presentation.main

import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanSnackbarManager

/** Shows an error snackbar and resets the session state. */
internal suspend fun errorMessageEffect(
    snackbarManager: YekanSnackbarManager,
    message: String,
    settingsViewModel: SettingsViewModel,
) {
    // The reset waits until showError returns, so the error stays in state until then.
    snackbarManager.showError(message)
    settingsViewModel.resetSessionsState()
}
