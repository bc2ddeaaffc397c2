/*
 * Forwards a tag name and optional icon key to TransactionViewModel.createTag, with a
 * SelectionCallback that adds the new tag id to the shared selected-tags set.
 */
package app.yekan.presentation.transactions

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.yekan.ui.components.YekanSnackbarManager

internal class TagCreateHandler(
    private val viewModel: TransactionViewModel,
    private val tagError: MutableState<String?>,
    private val uiState: State<TransactionUiState>,
    private val snackbarManager: YekanSnackbarManager,
    private val context: Context,
    private val selectedTags: MutableState<Any?>,
) : Function2<String, String?, Unit> {
    override fun invoke(name: String, iconKey: String?) {
        val error = tagError.value
        if (error == null) {
            uiState.value.activeAccount?.id
        }
        // messageRes 2 picks the set-append branch with the tag success message, so selectedTags
        // must already hold a Set when the callback fires.
        viewModel.createTag(
            name,
            iconKey,
            SelectionCallback(
                snackbarManager = snackbarManager,
                context = context,
                selectedCategoryId = selectedTags,
                messageRes = 2,
            ),
        )
    }
}
