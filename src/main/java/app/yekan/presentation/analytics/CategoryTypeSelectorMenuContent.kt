/*
 * Builds the two entries of the category chart type dropdown, wrapping the amounts and percent
 * rows in clickable items. Each click handler is a SelectChartTypeAction made from the same
 * callback and expanded state, told apart only by index 0 or 1.
 */
package app.yekan.presentation.analytics

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Dropdown menu content of the category chart type selector: one item per chart type.
 */
internal class CategoryTypeSelectorMenuContent(
    val onTypeSelected: (CategoryChartType) -> Unit,
    val expanded: MutableState<Boolean>,
    val selectedType: CategoryChartType,
    val showAmounts: Boolean,
    val showPercent: Boolean
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Keyed only on onTypeSelected, so the action survives recomposition; a new expanded
        // instance alone won't rebuild it.
        val onClick: () -> Unit = remember(onTypeSelected) {
            SelectChartTypeAction(
                onTypeSelected,
                expanded,
                0
            )
        }
        // The amounts row is first, so it pairs with index 0.
        DropdownMenuItem(onClick) {
            CategoryTypeSelectorAmountsItem(selectedType, showAmounts)(this)
        }
        DropdownMenuItem(
            remember(onTypeSelected) {
                // The percent row pairs with index 1.
                SelectChartTypeAction(
                    onTypeSelected,
                    expanded,
                    1
                )
            }
        ) {
            CategoryTypeSelectorPercentItem(selectedType, showPercent)(this)
        }
    }
}
