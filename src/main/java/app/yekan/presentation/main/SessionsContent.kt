/*
 * Shows the session list sheet from the view model's sessions state and turns its success and
 * error messages into snackbars. Deleting one session, terminating all others and refreshing go to
 * the view model, and new state flows back through sessionsState. Each snackbar effect calls
 * resetSessionsState after showing its message. Dismissing the sheet hides it and resets the same
 * state.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import app.yekan.data.models.UserSession
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.SessionsBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

/**
 * Displays the sessions bottom sheet and shows snackbar messages for session actions.
 */
internal class SessionsContent(
    private val settingsViewModel: SettingsViewModel,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val snackbarManager: YekanSnackbarManager,
) {
    @Composable
    fun Content() {
        val sessionsState by settingsViewModel.sessionsState.collectAsState()

        SessionsBottomSheet(
            sessions = sessionsState.sessions,
            isCompact = sessionsState.isLoading,
            onDismiss = remember(bottomSheetManager, settingsViewModel) {
                // Dismissing also clears the view model's session messages (BottomSheetAction's case 4,
                // whose class stays out of the build).
                { bottomSheetManager.hide(); settingsViewModel.resetSessionsState() }
            },
            onDeleteSession = remember(settingsViewModel) {
                { session: UserSession -> settingsViewModel.terminateSession(session.sessionId) }
            },
            onTerminateAllOtherSessions = remember(settingsViewModel) {
                // The callback object is cast to the sheet's no-argument function type; if it did
                // not implement that type, the cast would throw ClassCastException during
                // composition.
                SettingsActionCallback(settingsViewModel, 3) as () -> Unit
            },
            onRefresh = remember(settingsViewModel) {
                SettingsActionCallback(settingsViewModel, 4) as () -> Unit
            },
            errorMessage = sessionsState.error,
            null,
            null,
        )

        // Keyed on the message text, so recomposition does not replay the snackbar; once the reset
        // clears the message the effect leaves composition, and a later message launches it
        // afresh.
        sessionsState.successMessage?.let { message ->
            LaunchedEffect(message) {
                successMessageEffect(snackbarManager, message, settingsViewModel)
            }
        }

        // Errors are shown as a snackbar only while sessions are listed
        sessionsState.error?.let { error ->
            if (sessionsState.sessions.isNotEmpty()) {
                LaunchedEffect(error) {
                    errorMessageEffect(snackbarManager, error, settingsViewModel)
                }
            }
        }
    }
}
