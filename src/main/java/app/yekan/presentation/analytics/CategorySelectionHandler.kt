/*
 * Opens a bottom sheet for a tapped category id, passing along the analytics, title and sheet
 * manager.
 */
package app.yekan.presentation.analytics

import app.yekan.ui.components.YekanBottomSheetManager

class CategorySelectionHandler(
    public val analytics: CategoryAnalytics?,
    public val bottomSheetManager: YekanBottomSheetManager,
    public val title: String,
) : Function1<String, Unit> {
  override fun invoke(p0: String) {
    val selectedCategoryId = p0
    // Taps are ignored while analytics is null or reports no data.
    if (analytics != null && analytics.hasData) {
      bottomSheetManager.show(null) {
        categorySheet(analytics, selectedCategoryId, title, bottomSheetManager)
      }
    }
  }
}
