package app.yekan.presentation.settings

import app.yekan.ui.components.YekanSnackbarManager

/** Empties the sync events; a failure shows its message in [snackbarManager]. */
internal suspend fun SettingsViewModel.truncateSyncEventsAction(snackbarManager: YekanSnackbarManager) {
    truncateSyncEvents().onFailure { snackbarManager.showError(it.message ?: it.toString()) }
}
