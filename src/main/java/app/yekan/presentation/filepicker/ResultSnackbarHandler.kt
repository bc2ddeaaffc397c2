/*
 * Reports the outcome of a file operation. On success it runs the callback held in callbackState.
 * On failure it shows an error snackbar, with the deletion message for kind 0 and the save message
 * for any other kind. Either way the callback is cleared afterwards, so each stored callback runs
 * at most once.
 */
package app.yekan.presentation.filepicker

import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.R
import app.yekan.ui.components.YekanSnackbarManager

class ResultSnackbarHandler(
    private val snackbarManager: YekanSnackbarManager,
    private val context: Context,
    private val callbackState: MutableState<(() -> Unit)?>,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        when (kind) {
            0 -> {
                if (success) {
                    callbackState.value?.invoke()
                } else {
                    snackbarManager.showError(context.getString(R.string.file_deletion_failed))
                }
                callbackState.value = null
            }

            else -> {
                if (success) {
                    callbackState.value?.invoke()
                } else {
                    snackbarManager.showError(context.getString(R.string.file_save_failed))
                }
                callbackState.value = null
            }
        }
    }
}
