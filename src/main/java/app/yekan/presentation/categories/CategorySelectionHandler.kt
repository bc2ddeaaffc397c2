/*
 * Opens the category form in a bottom sheet when a category is picked. The picked category becomes
 * the form's category, the constructor's category its parent, and the shared selected state its
 * edit target.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState

import app.yekan.data.models.Category
import app.yekan.ui.components.YekanBottomSheetManager

internal class CategorySelectionHandler(
  private val selectedCategoryState: MutableState<Category?>,
  private val pendingState: androidx.compose.runtime.State<CategoryUiState>,
  private val category: Category,
  private val viewModel: CategoryViewModel,
  private val sheetManager: YekanBottomSheetManager,
) : (Category) -> Unit {
  override fun invoke(p1: Category) {
    // Set before show, so that the state handed to the form as categoryToEdit already holds the
    // new pick.
    selectedCategoryState.value = p1
    sheetManager.show(null, content = {
      CategoryFormContent(
        category = p1,
        parentCategory = category,
        bottomSheetManager = sheetManager,
        viewModel = viewModel,
        uiState = pendingState,
        categoryToEdit = selectedCategoryState
      )
    })
  }
}
