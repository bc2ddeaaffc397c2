/*
 * Sends picked Uris to filterUrisBySize, together with the target state, index, snackbar manager,
 * context and size manager held in the handler. Kind 0, and any kind other than 1, takes a
 * List<Uri> and skips an empty list. Kind 1 takes a single nullable Uri, ignores null and wraps
 * the Uri in a one-element list. An empty list or a null Uri therefore makes no call and leaves
 * the state untouched. An argument of the wrong type for the kind throws ClassCastException at the
 * cast.
 */
package app.yekan.presentation.filepicker

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.yekan.data.preferences.FileSizeManager
import app.yekan.ui.components.YekanSnackbarManager

class UriSelectionHandler(
    private val state: MutableState<List<Uri>>,
    private val index: Int?,
    private val snackbarManager: YekanSnackbarManager,
    private val context: Context,
    private val fileSizeManager: FileSizeManager,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val uris = it as List<Uri>
                if (uris.isNotEmpty()) {
                    filterUrisBySize(
                        state,
                        index,
                        snackbarManager,
                        context,
                        fileSizeManager,
                        uris,
                    )
                }
            }

            1 -> {
                (it as Uri?)?.let { uri ->
                    filterUrisBySize(
                        state,
                        index,
                        snackbarManager,
                        context,
                        fileSizeManager,
                        listOf(uri),
                    )
                }
            }

            else -> {
                val uris = it as List<Uri>
                if (uris.isNotEmpty()) {
                    filterUrisBySize(
                        state,
                        index,
                        snackbarManager,
                        context,
                        fileSizeManager,
                        uris,
                    )
                }
            }
        }
    }
}
