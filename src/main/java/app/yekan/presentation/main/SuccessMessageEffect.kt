package app.yekan.presentation.main

import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanSnackbarManager

/** Shows a success snackbar and resets the session state. */
internal suspend fun successMessageEffect(
    snackbarManager: YekanSnackbarManager,
    message: String,
    settingsViewModel: SettingsViewModel,
) {
    // Runs inside a coroutine; the reset waits until showSuccess returns.
    snackbarManager.showSuccess(message)
    settingsViewModel.resetSessionsState()
}
