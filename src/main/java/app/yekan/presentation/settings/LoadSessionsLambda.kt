/*
 * Loads the session list from the repository into the view model's sessions state and sets
 * isLoading before and after the call.
 */
package app.yekan.presentation.settings

class LoadSessionsLambda(
    private val viewModel: SettingsViewModel
) {
    suspend operator fun invoke() {
        viewModel.run {
            mutableSessionsState.value = mutableSessionsState.value.copy(isLoading = true)
            // On failure the earlier sessions list is kept, and error takes the throwable's
            // message, which may be null.
            sessionRepository.getSessions()
                .onSuccess { sessions ->
                    mutableSessionsState.value = mutableSessionsState.value.copy(
                        isLoading = false,
                        sessions = sessions,
                        error = null
                    )
                }.onFailure { error ->
                    mutableSessionsState.value = mutableSessionsState.value.copy(
                        isLoading = false,
                        error = error.message
                    )
                }
        }
    }
}
