/*
 * Fetches the predefined avatar URLs from the API and mirrors the progress into the view model's
 * avatar picker state. Each update copies the current state, so fields it does not name carry
 * over.
 */
package app.yekan.presentation.settings

import android.util.Log
import app.yekan.R
import kotlin.coroutines.cancellation.CancellationException

class LoadPredefinedAvatarsLambda(
    private val viewModel: SettingsViewModel
) {
    suspend operator fun invoke() {
        viewModel.run {
            // Marking the state as loading and clearing the old error comes before the request.
            mutableAvatarPickerState.value = mutableAvatarPickerState.value.copy(
                isLoading = true,
                error = null
            )

            try {
                val response = apiService.getPredefinedAvatars()
                // A null body gives an empty list. On an HTTP failure the error body text is
                // shown, or the server_error string if there is no error body.
                mutableAvatarPickerState.value = if (response.isSuccessful) {
                    mutableAvatarPickerState.value.copy(
                        isLoading = false,
                        avatars = response.body().orEmpty().map { it.url },
                        error = null
                    )
                } else {
                    mutableAvatarPickerState.value.copy(
                        isLoading = false,
                        error = response.errorBody()?.string()
                            ?: context.getString(R.string.server_error)
                    )
                }
            } catch (e: CancellationException) {
                // Loading ends, so a later load is not refused as already running.
                mutableAvatarPickerState.value = mutableAvatarPickerState.value.copy(isLoading = false)
                // Rethrowing the cancellation lets coroutine cancellation continue after the
                // loading flag is cleared.
                throw e
            } catch (e: Exception) {
                Log.e("SettingsViewModel", "Failed to load predefined avatars", e)
                // Any other thrown exception is shown as a network error while keeping previously loaded
                // avatars.
                mutableAvatarPickerState.value = mutableAvatarPickerState.value.copy(
                    isLoading = false,
                    error = context.getString(R.string.network_error)
                )
            }
        }
    }
}
