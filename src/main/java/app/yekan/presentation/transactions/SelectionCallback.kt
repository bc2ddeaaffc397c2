/*
 * Records the id of a newly created or picked item in a Compose selection state. The second
 * constructor's messageRes also selects the branch: 0 replaces the selection, while 1 and 2 add to
 * a set, each followed by its own success snackbar. The first constructor always uses kind 3,
 * which sets the id, clears a dismiss state and hides a bottom sheet. The untyped manager and
 * context fields are cast back in each branch, so a kind must match the types its constructor
 * stored.
 */
package app.yekan.presentation.transactions

import android.content.Context

import androidx.compose.runtime.MutableState

import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager


internal class SelectionCallback : Function1<String, Unit> {
    private val manager: Any
    private val selection: MutableState<Any?>
    private val context: Any
    private val kind: Int

    constructor(
        sheetManager: YekanBottomSheetManager,
        selectedTagIds: MutableState<Any?>,
        dismissState: MutableState<Any?>,
    ) {
        manager = sheetManager
        selection = selectedTagIds
        context = dismissState
        kind = 3
    }

    constructor(
        snackbarManager: YekanSnackbarManager,
        context: Context,
        selectedCategoryId: MutableState<Any?>,
        messageRes: Int,
    ) {
        manager = snackbarManager
        this.context = context
        selection = selectedCategoryId
        kind = messageRes
    }

    override fun invoke(id: String) {
        when (kind) {
            0 -> {
                selection.value = id
                (manager as YekanSnackbarManager).showSuccess(
                    (context as Context).getString(R.string.category_created_selected)
                )
            }
            1 -> {
                // selection must already hold a Set: for example {"a"} plus "b" gives {"a", "b"},
                // and an id that is already present leaves the set unchanged.
                selection.value = (selection.value as Set<*>) + id
                (manager as YekanSnackbarManager).showSuccess(
                    (context as Context).getString(R.string.item_created_selected)
                )
            }
            2 -> {
                selection.value = (selection.value as Set<*>) + id
                (manager as YekanSnackbarManager).showSuccess(
                    (context as Context).getString(R.string.tag_created_selected)
                )
            }
            else -> {
                selection.value = id
                (context as MutableState<Any?>).value = null
                (manager as YekanBottomSheetManager).hide()
            }
        }
    }
}
