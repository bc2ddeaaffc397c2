/*
 * Forwards a category name, type and optional icon and accent keys to
 * TransactionViewModel.createCategory. It attaches a SelectionCallback whose kind 0 branch stores
 * the new category id as the single selection and shows a success snackbar. The handler keeps no
 * state of its own.
 */
package app.yekan.presentation.transactions

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanSnackbarManager

internal class CategoryCreateHandler(
    private val viewModel: TransactionViewModel,
    private val categoryError: MutableState<String?>,
    private val uiState: State<TransactionUiState>,
    private val snackbarManager: YekanSnackbarManager,
    private val context: Context,
    private val selectedCategoryId: MutableState<Any?>,
) : Function4<String, CategoryType, String?, String?, Unit> {
    override fun invoke(
        name: String,
        type: CategoryType,
        iconKey: String?,
        accentKey: String?,
    ) {
        val error = categoryError.value
        if (error == null) {
            uiState.value.activeAccount?.id
        }
        // messageRes 0 selects SelectionCallback's single-value branch, so selectedCategoryId is
        // replaced rather than added to.
        viewModel.createCategory(
            name,
            type,
            iconKey,
            accentKey,
            SelectionCallback(
                snackbarManager = snackbarManager,
                context = context,
                selectedCategoryId = selectedCategoryId,
                messageRes = 0,
            ),
        )
    }
}
