/*
 * Logs out through the auth repository and then reports through the callback whether the user is
 * still logged in and, if so, whether the initial sync has not finished.
 */
package app.yekan.presentation.settings

import app.yekan.presentation.main.BooleanChoiceCallback
import kotlinx.coroutines.flow.first

class LogoutLambda(
    private val viewModel: SettingsViewModel,
    private val callback: BooleanChoiceCallback
) {
    suspend operator fun invoke() {
        viewModel.authRepository.logout()
        // first() reads the current value of the flow once, after logout has returned.
        val isStillLoggedIn = viewModel.userPreferences.isLoggedIn.first()
        if (!isStillLoggedIn) {
            callback(false, false)
            return
        }

        val isSyncCompleted = viewModel.userPreferences.isInitialSyncCompleted.first()
        callback(true, !isSyncCompleted)
    }
}
