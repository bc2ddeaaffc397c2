package app.yekan.presentation.categories

import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.YekanBottomSheetManager

internal class CategoryEditAction(
  private val viewModel: CategoryViewModel,
  private val category: Category,
  private val sheetManager: YekanBottomSheetManager,
  private val kind: Int,
) : (String, CategoryType, String?, String?) -> Unit {
  /**
   * p2 is ignored: the category keeps its existing type and id, as CategoryFormCallback's edit
   * does; the name, the icon (p3) and the parent (p4) are sent to update.
   */
  override fun invoke(p1: String, p2: CategoryType, p3: String?, p4: String?) {
    // Both branches do the same thing, so kind does not change the behaviour.
    when (kind) {
      0 -> {
        viewModel.updateCategory(category.copy(name = p1, icon = p3, parentId = p4))
        // The sheet is hidden right after update is called, without waiting for its outcome.
        sheetManager.hide()
      }
      else -> {
        viewModel.updateCategory(category.copy(name = p1, icon = p3, parentId = p4))
        sheetManager.hide()
      }
    }
  }
}
