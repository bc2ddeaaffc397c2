package app.yekan.presentation.settings

import app.yekan.R

/**
 * Terminate all sessions except the current one. On success, a non-blank message returned by the
 * repository replaces the generic confirmation; on failure the error text is surfaced in
 * [SessionsState.error].
 */
internal class TerminateAllOtherSessionsJob(
    private val viewModel: SettingsViewModel,
) : FlowJob {

    override suspend fun run() {
        viewModel.sessionRepository.terminateAllOtherSessions()
            .onSuccess { successMessage ->
                viewModel.loadSessions()
                // A null, empty or blank message from the repository falls back to the localized
                // confirmation, so the user never sees an empty success text.
                val successText =
                    successMessage?.takeIf { it.isNotBlank() }
                        ?: viewModel.context.getString(R.string.session_all_others_terminated)
                // This runs after loadSessions() is started; copy keeps any other fields, and
                // error from an earlier failure is left as it was.
                viewModel.mutableSessionsState.value =
                    viewModel.mutableSessionsState.value.copy(successMessage = successText)
            }.onFailure { error ->
                viewModel.mutableSessionsState.value =
                    viewModel.mutableSessionsState.value.copy(
                        error = error.message,
                    )
            }
    }
}
