package app.yekan.presentation.analytics

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import app.yekan.R

/** The chart type menu's item for the income categories, checked when chosen, dimmed when [hasData] is false. */
internal class CategoryTypeSelectorAmountsItem(val selectedType: CategoryChartType, val hasData: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) = CategoryTypeSelectorItem(scope, R.string.income, CategoryChartType.INCOME, selectedType, hasData)
}

/** A chart type menu item: [type]'s [label], checked when it is [selectedType], dimmed when [hasData] is false. */
@Composable
internal fun CategoryTypeSelectorItem(scope: RowScope, @StringRes label: Int, type: CategoryChartType, selectedType: CategoryChartType, hasData: Boolean) = with(scope) {
    Text(stringResource(label), Modifier.weight(1f).alpha(if (hasData) 1f else ContentAlpha.disabled))
    if (selectedType == type) Icon(Icons.Rounded.Check, null)
}
