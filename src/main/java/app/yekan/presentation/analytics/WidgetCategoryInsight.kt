package app.yekan.presentation.analytics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.ui.chartsample.ChartFontUtils
import app.yekan.ui.theme.isDarkTheme
import com.github.mikephil.charting.charts.PieChart
import kotlinx.coroutines.launch

/**
 * The home card of category insights: the chosen type's categories of the card's period as a pie
 * chart, the type, period and currency chosen on the card, the pie's options in its settings,
 * shared as a picture; a tap opens the reports.
 */
@Composable
fun WidgetCategoryInsight(onClick: () -> Unit, modifier: Modifier) {
    val viewModel: WidgetCategoryInsightViewModel = hiltViewModel()
    val period by viewModel.period.collectAsState()
    val chartType by viewModel.chartType.collectAsState()
    val income by viewModel.incomeAnalytics.collectAsState()
    val expense by viewModel.expenseAnalytics.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val showSettings = remember { mutableStateOf(false) }
    val analytics = if (chartType == CategoryChartType.INCOME) income else expense
    val chartView = remember { mutableStateOf<PieChart?>(null) }
    val share = ChartShareAction(
        chartView, LocalContext.current, period.title(), viewModel.chartType.collectAsState(), viewModel.incomeAnalytics.collectAsState(),
        viewModel.expenseAnalytics.collectAsState(), viewModel.selectedCurrency.collectAsState(),
    )
    Card(modifier.fillMaxWidth().padding(horizontal = 12.dp).clickable(onClick = onClick), elevation = 2.dp) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.category_insights), Modifier.weight(1f), style = MaterialTheme.typography.subtitle1)
                ChartTypeSelector(chartType, remember(viewModel) { SelectCategoryTypeReference(viewModel) }, income?.hasData == true, expense?.hasData == true, Modifier)
                if (analytics?.hasData == true) IconButton(onClick = share) { Icon(Icons.Rounded.Share, stringResource(R.string.share)) }
                IconButton(onClick = { showSettings.value = true }) { Icon(Icons.Rounded.Settings, stringResource(R.string.settings)) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryInsightPeriodSelector(period, remember(viewModel) { WidgetCategoryInsightPeriodSelector(viewModel) }, Modifier.weight(1f))
                LineChartFilters(viewModel.selectedCurrency.collectAsState().value, viewModel._availableCurrencies.collectAsState().value, remember(viewModel) { SelectCurrencyReference(viewModel) }, Modifier)
            }
            if (showSettings.value) CategoryInsightChartSettings(viewModel) { showSettings.value = false }
            when {
                loading && analytics == null -> CircularProgressIndicator(Modifier.padding(16.dp))
                analytics?.hasData == true -> CategoryInsightPie(analytics, viewModel, chartView)
                else -> Text(stringResource(if (chartType == CategoryChartType.INCOME) R.string.income else R.string.expense) + ": 0")
            }
        }
    }
}

/** The chosen chart type (income or expense categories) opening a menu of both; [showAmounts] and [showPercent] tell whether each has figures. */
@Composable
fun ChartTypeSelector(
    selectedType: CategoryChartType,
    onTypeSelected: (CategoryChartType) -> Unit,
    showAmounts: Boolean,
    showPercent: Boolean,
    modifier: Modifier,
) {
    val expanded = remember { mutableStateOf(false) }
    Box(modifier) {
        TextButton(onClick = { expanded.value = true }) {
            Text(stringResource(if (selectedType == CategoryChartType.INCOME) R.string.income else R.string.expense))
            Icon(Icons.Rounded.ArrowDropDown, null)
        }
        DropdownMenu(expanded.value, { expanded.value = false }) {
            CategoryTypeSelectorMenuContent(onTypeSelected, expanded, selectedType, showAmounts, showPercent)(this)
        }
    }
}

/** The card's period, opening a menu of the periods. */
@Composable
private fun CategoryInsightPeriodSelector(period: AnalyticsDataClasses, onSelect: (AnalyticsDataClasses) -> Unit, modifier: Modifier) {
    val expanded = remember { mutableStateOf(false) }
    Box(modifier) {
        TextButton(onClick = { expanded.value = true }) {
            Text(period.title(), style = MaterialTheme.typography.caption)
            Icon(Icons.Rounded.ArrowDropDown, null)
        }
        DropdownMenu(expanded.value, { expanded.value = false }) {
            AnalyticsDataClasses.entries.forEach {
                PeriodSelectionItem(it, it == period) { selected -> expanded.value = false; onSelect(selected) }
            }
        }
    }
}

/** The pie's options: each change is saved at once and comes back through the view model's loaders. */
@Composable
private fun CategoryInsightChartSettings(viewModel: WidgetCategoryInsightViewModel, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(Modifier.verticalScroll(rememberScrollState()), shape = MaterialTheme.shapes.large) {
            CategoryInsightSettingsBottomSheet(
                viewModel._chartLabelMaxLength.collectAsState().value,
                viewModel.showLegend.collectAsState().value,
                viewModel._chartShowCenterText.collectAsState().value,
                viewModel.showValues.collectAsState().value,
                viewModel.showLabels.collectAsState().value,
                viewModel.sliceSpacing.collectAsState().value,
                viewModel.legendPosition.collectAsState().value,
                { viewModel.viewModelScope.launch { updateLabelMaxLength(viewModel, it) } },
                viewModel::toggleShowLegend,
                viewModel::toggleShowCenterText,
                viewModel::toggleShowValuesOnSlices,
                viewModel::toggleShowEntryLabels,
                { viewModel.viewModelScope.launch { updateSliceSpacing(viewModel, it) } },
                { viewModel.viewModelScope.launch { updateLegendPosition(viewModel, it) } },
                { viewModel.viewModelScope.launch { viewModel.analyticsFilterPreferences.resetCategoryChartSettings() } },
                onDismiss,
                Modifier,
            )
        }
    }
}

@Composable
private fun CategoryInsightPie(analytics: CategoryAnalytics, viewModel: WidgetCategoryInsightViewModel, chartView: MutableState<PieChart?>) {
    val showLegend by viewModel.showLegend.collectAsState()
    val showLabels by viewModel.showLabels.collectAsState()
    val showValues by viewModel.showValues.collectAsState()
    val showCenterText by viewModel._chartShowCenterText.collectAsState()
    val labelMaxLength by viewModel._chartLabelMaxLength.collectAsState()
    val sliceSpacing by viewModel.sliceSpacing.collectAsState()
    val legendPosition by viewModel.legendPosition.collectAsState()
    val context = LocalContext.current
    val isDark = isDarkTheme()
    val textColor = MaterialTheme.colors.onSurface.toArgb()
    val holeColor = MaterialTheme.colors.surface.toArgb()
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val language = context.resources.configuration.locales[0].language
    val factory = remember(analytics, language, isDark, textColor, holeColor, showLegend, showLabels, showValues, showCenterText, labelMaxLength, sliceSpacing, legendPosition) {
        CategoryPieChartFactory(
            analytics, showCenterText, language, ChartFontUtils.loadRegularTypeface(context, language), textColor,
            ChartFontUtils.loadBoldTypeface(context, language), showLabels, holeColor, isDark, {}, labelMaxLength, sliceSpacing,
            showValues, {}, showLegend, legendPosition, isRtl,
        )
    }
    key(factory) { AndroidView(factory = { factory(it).also { chart -> chartView.value = chart } }, modifier = Modifier.fillMaxWidth().height(220.dp)) }
}

/** The category card's places while its analytics load: the title's bar over the chart's circle. */
@Composable
fun CategoryInsightSkeleton(modifier: Modifier) {
    Card(modifier.fillMaxWidth(), elevation = 2.dp) {
        Column(Modifier.padding(16.dp)) {
            PlaceholderBox(140.dp, 20.dp, androidx.compose.foundation.shape.RoundedCornerShape(4.dp), Modifier)
            Box(Modifier.fillMaxWidth().padding(top = 16.dp), contentAlignment = Alignment.Center) {
                PlaceholderBox(120.dp, 120.dp, androidx.compose.foundation.shape.CircleShape, Modifier)
            }
        }
    }
}
