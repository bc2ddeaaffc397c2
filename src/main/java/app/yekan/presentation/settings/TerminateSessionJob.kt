package app.yekan.presentation.settings

import app.yekan.R

/**
 * Terminate a specific session and refresh the sessions list.
 *
 * On success, a non-blank message returned by the repository replaces the generic localized
 * "session ended" message; on failure the error text is surfaced in [SessionsState.error].
 */
internal class TerminateSessionJob(
    private val viewModel: SettingsViewModel,
    private val sessionId: String,
) : FlowJob {

    /**
     * A failed termination leaves the session list as it is; only error changes, and it may
     * be null when the error carries no message.
     */
    override suspend fun run() {
        viewModel.sessionRepository.terminateSession(sessionId)
            .onSuccess { successMessage ->
                viewModel.loadSessions()
                // A null or blank repository message falls back to the localized "session ended"
                // text.
                val successText =
                    successMessage?.takeIf { it.isNotBlank() }
                        ?: viewModel.context.getString(R.string.session_ended)
                // Only successMessage is replaced; the rest of the state, including an older
                // error, is kept by copy.
                viewModel.mutableSessionsState.value =
                    viewModel.mutableSessionsState.value.copy(
                        successMessage = successText,
                    )
            }.onFailure { error ->
                viewModel.mutableSessionsState.value =
                    viewModel.mutableSessionsState.value.copy(
                        error = error.message,
                    )
            }
    }
}
