/*
 * Feeds the category insight settings sheet the current display settings and hands its changes
 * straight to view model methods. The State holders are unwrapped on each composition for display,
 * while the share action gets the holders themselves. Sharing and sheet closing come from
 * remembered action objects built from this class's fields.
 */
package app.yekan.presentation.analytics

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Settings sheet content of the category insight widget, wired to the view model.
 */
internal class WidgetCategoryInsightContent(
    val context: Context?,
    val dialogState: MutableState<Boolean>,
    val periodState: State<AnalyticsDataClasses>,
    val chartTypeState: State<CategoryChartType>,
    val valueState: State<List<CategoryExpenseResult>>,
    val categoryState: State<CategoryModalBottomSheetDataClass?>,
    val labelMaxLength: State<Int>,
    val showLegend: State<Boolean>,
    val showCenterText: State<Boolean>,
    val showValuesOnSlices: State<Boolean>,
    val showEntryLabels: State<Boolean>,
    val sliceSpacing: State<Float>,
    val legendPosition: State<String>,
    val viewModel: WidgetCategoryInsightViewModel,
    val sheetManager: YekanBottomSheetManager,
    val title: String?
) {
    @Composable
    operator fun invoke() {
        // Reading each .value here subscribes this composable, so any settings change recomposes
        // the sheet with fresh values.
        CategoryInsightSettingsBottomSheet(
            labelMaxLength.value,
            showLegend.value,
            showCenterText.value,
            showValuesOnSlices.value,
            showEntryLabels.value,
            sliceSpacing.value,
            legendPosition.value,
            viewModel::updateLabelMaxLength,
            viewModel::toggleShowLegend,
            viewModel::toggleShowCenterText,
            viewModel::toggleShowValuesOnSlices,
            viewModel::toggleShowEntryLabels,
            viewModel::updateSliceSpacing,
            viewModel::updateLegendPosition,
            // The dialog state is deliberately not a key here.
            remember(periodState, chartTypeState, valueState, context, title, categoryState) {
                // The action gets State holders rather than values, so the keys change only when a
                // holder is replaced, not on each value update. The sheet-hiding action likewise
                // uses index 0 and is rebuilt only when sheetManager changes.
                ChartShareAction(
                    dialogState,
                    context,
                    title,
                    periodState,
                    chartTypeState,
                    valueState,
                    categoryState
                )
            },
            remember(sheetManager) { HideBottomSheetAction(sheetManager, 0) },
            null
        )
    }
}
