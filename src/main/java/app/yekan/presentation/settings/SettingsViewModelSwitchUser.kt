package app.yekan.presentation.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.switchUser(
    viewModel: SettingsViewModel,
    userId: String,
    persister: (Result<Boolean>) -> Unit
) {
    // Any exception in these steps, including the missing-session one, reaches the handler as a
    // failure.
    val result: Result<Boolean> = runCatching {
        // Cancel all in-flight HTTP calls before switching the user.
        viewModel.okHttpClient.dispatcher.cancelAll()
        // The current session is saved before another one is activated.
        viewModel.userPreferences.persistActiveSession()

        // Activate the stored session for the selected user
        val switched = viewModel.userPreferences.activateSession(userId)
        if (!switched) {
            // Thrown so that a false result becomes a failed Result.
            throw IllegalStateException("The selected login session is no longer available")
        }

        // Runs only once the session has been activated.
        viewModel.userDatabaseManager.setActiveUserId(userId)

        // Initialize FCM in the background so the switch does not wait for it.
        launch(Dispatchers.IO) {
            viewModel.initializeFcmAfterSwitch()
        }

        // Return whether initial sync is needed
        !viewModel.userPreferences.isInitialSyncCompleted.first()
    }
    // On success, true means the initial sync has not completed yet.
    persister(result)
}
