package app.yekan.presentation.analytics

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.yekan.R

/** The chart type menu's item for the expense categories, checked when chosen, dimmed when [hasData] is false. */
internal class CategoryTypeSelectorPercentItem(val selectedType: CategoryChartType, val hasData: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) = CategoryTypeSelectorItem(scope, R.string.expense, CategoryChartType.EXPENSE, selectedType, hasData)
}
