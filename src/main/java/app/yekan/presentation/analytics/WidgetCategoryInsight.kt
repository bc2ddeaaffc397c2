package app.yekan.presentation.analytics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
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
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.OpenInFull
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import app.yekan.data.models.Currency
import app.yekan.ui.chartsample.ChartFontUtils
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.theme.isDarkTheme
import com.github.mikephil.charting.charts.PieChart
import kotlinx.coroutines.launch

/**
 * The home card of category insights: the chosen type's categories of the card's period as a pie
 * chart ([WidgetCategoryInsightContent]), the type, period and currency chosen on the card, the
 * pie's options in its settings, shared as a picture, and the card opened whole in a sheet
 * ([WidgetCategoryInsightComposable]); a tapped slice opens its category's breakdown
 * ([CategorySelectionHandler]); a tap on the card opens the reports.
 */
@Composable
fun WidgetCategoryInsight(onClick: () -> Unit, modifier: Modifier) {
    val viewModel: WidgetCategoryInsightViewModel = hiltViewModel()
    val bottomSheetManager = rememberYekanBottomSheetManager()
    val context = LocalContext.current
    val period = viewModel.period.collectAsState()
    val chartType = viewModel.chartType.collectAsState()
    val income = viewModel.incomeAnalytics.collectAsState()
    val expense = viewModel.expenseAnalytics.collectAsState()
    val currency = viewModel.selectedCurrency.collectAsState()
    val currencies = viewModel._availableCurrencies.collectAsState()
    val loading = viewModel.isLoading.collectAsState()
    val labelMaxLength = viewModel._chartLabelMaxLength.collectAsState()
    val showLegend = viewModel.showLegend.collectAsState()
    val showCenterText = viewModel._chartShowCenterText.collectAsState()
    val showValues = viewModel.showValues.collectAsState()
    val showLabels = viewModel.showLabels.collectAsState()
    val sliceSpacing = viewModel.sliceSpacing.collectAsState()
    val legendPosition = viewModel.legendPosition.collectAsState()
    val showSettings = remember { mutableStateOf(false) }
    val title = stringResource(R.string.category_insights)
    val analytics = if (chartType.value == CategoryChartType.INCOME) income.value else expense.value
    val chartView = remember { mutableStateOf<PieChart?>(null) }
    val share = ChartShareAction(chartView, context, period.value.title(), chartType, income, expense, currency)
    Card(modifier.fillMaxWidth().padding(horizontal = 12.dp).clickable(onClick = onClick), elevation = 2.dp) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f), style = MaterialTheme.typography.subtitle1)
                if (analytics?.hasData == true) {
                    IconButton(onClick = {
                        // The sheet's own chart is kept apart from the card's, which the share button draws.
                        val sheetChart = mutableStateOf<PieChart?>(null)
                        bottomSheetManager.show {
                            WidgetCategoryInsightComposable(
                                context, bottomSheetManager, labelMaxLength, showLegend, showCenterText, showValues, showLabels,
                                sliceSpacing, legendPosition, viewModel, chartType, income, expense, currency, analytics, period,
                                sheetChart, currencies, loading,
                            )()
                        }
                    }) { Icon(Icons.Rounded.OpenInFull, stringResource(R.string.analytics_title)) }
                    IconButton(onClick = share) { Icon(Icons.Rounded.Share, stringResource(R.string.share)) }
                }
                IconButton(onClick = { showSettings.value = true }) { Icon(Icons.Rounded.Settings, stringResource(R.string.settings)) }
            }
            if (showSettings.value) CategoryInsightChartSettings(viewModel) { showSettings.value = false }
            WidgetCategoryInsightContent(
                period.value, remember(viewModel) { WidgetCategoryInsightPeriodSelector(viewModel) }, currency.value, currencies.value,
                remember(viewModel) { SelectCurrencyReference(viewModel) }, chartType.value, remember(viewModel) { SelectCategoryTypeReference(viewModel) },
                income.value, expense.value, loading.value, labelMaxLength.value, showLegend.value, showCenterText.value, showValues.value,
                showLabels.value, sliceSpacing.value, legendPosition.value, remember(chartView) { PieChartStateUpdater(chartView) },
                CategorySelectionHandler(analytics, bottomSheetManager, title), null,
            )
        }
    }
}

/**
 * The card's body: the chart type, period and currency chosen on it, then the chosen type's pie
 * ([CategoryInsightSection]) drawn with the pie's options, or [CategoryChart] when it has nothing to
 * draw. [onChartCreated] is handed each pie drawn, [onCategorySelected] a tapped slice's category id.
 */
@Composable
fun WidgetCategoryInsightContent(
    period: AnalyticsDataClasses,
    onPeriodSelected: (AnalyticsDataClasses) -> Unit,
    currency: Currency?,
    currencies: List<Currency>,
    onCurrencySelected: (Currency) -> Unit,
    chartType: CategoryChartType,
    onChartTypeSelected: (CategoryChartType) -> Unit,
    incomeAnalytics: CategoryAnalytics?,
    expenseAnalytics: CategoryAnalytics?,
    isLoading: Boolean,
    labelMaxLength: Int,
    showLegend: Boolean,
    showCenterText: Boolean,
    showValuesOnSlices: Boolean,
    showEntryLabels: Boolean,
    sliceSpacing: Float,
    legendPosition: String,
    onChartCreated: (PieChart) -> Unit,
    onCategorySelected: (String) -> Unit,
    modifier: Modifier?,
) {
    val analytics = if (chartType == CategoryChartType.INCOME) incomeAnalytics else expenseAnalytics
    Column(modifier ?: Modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ChartTypeSelector(chartType, onChartTypeSelected, incomeAnalytics?.hasData == true, expenseAnalytics?.hasData == true, Modifier)
            CategoryInsightPeriodSelector(period, onPeriodSelected, Modifier.weight(1f))
            LineChartFilters(currency, currencies, onCurrencySelected, Modifier)
        }
        when {
            isLoading && analytics == null -> CircularProgressIndicator(Modifier.padding(16.dp))
            analytics?.hasData == true -> CategoryInsightSection(
                analytics, Modifier.fillMaxWidth().height(220.dp), labelMaxLength, showLegend, showCenterText, showValuesOnSlices,
                showEntryLabels, sliceSpacing, legendPosition, onChartCreated, onCategorySelected,
            )
            else -> CategoryChart(period, currency, chartType)
        }
    }
}

/** The chart of a type, period and currency with no categories to draw: says so, and for which. */
@Composable
fun CategoryChart(period: AnalyticsDataClasses, currency: Currency?, chartType: CategoryChartType, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.no_transactions_in_period), style = MaterialTheme.typography.body2)
        Text(
            listOfNotNull(
                stringResource(if (chartType == CategoryChartType.INCOME) R.string.income else R.string.expense), period.title(), currency?.isoCode,
            ).joinToString(" • "),
            style = MaterialTheme.typography.caption,
        )
    }
}

/** A sheet's title row of the insights: [title], and a button that closes it ([onClose]). */
@Composable
fun InsightHeader(title: String, onClose: () -> Unit, modifier: Modifier?) {
    Row((modifier ?: Modifier).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.h6)
        IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, stringResource(R.string.close)) }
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

/**
 * The pie of [analytics] drawn with the pie's options; [onChartCreated] is handed each chart drawn,
 * [onCategorySelected] a tapped slice's category id.
 */
@Composable
fun CategoryInsightSection(
    analytics: CategoryAnalytics,
    modifier: Modifier,
    labelMaxLength: Int,
    showLegend: Boolean,
    showCenterText: Boolean,
    showValuesOnSlices: Boolean,
    showEntryLabels: Boolean,
    sliceSpacing: Float,
    legendPosition: String,
    onChartCreated: (PieChart) -> Unit,
    onCategorySelected: (String) -> Unit,
) {
    val context = LocalContext.current
    val isDark = isDarkTheme()
    val textColor = MaterialTheme.colors.onSurface.toArgb()
    val holeColor = MaterialTheme.colors.surface.toArgb()
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val language = context.resources.configuration.locales[0].language
    val factory = remember(analytics, language, isDark, textColor, holeColor, showLegend, showEntryLabels, showValuesOnSlices, showCenterText, labelMaxLength, sliceSpacing, legendPosition) {
        CategoryPieChartFactory(
            analytics, showCenterText, language, ChartFontUtils.loadRegularTypeface(context, language), textColor,
            ChartFontUtils.loadBoldTypeface(context, language), showEntryLabels, holeColor, isDark, onChartCreated, labelMaxLength, sliceSpacing,
            showValuesOnSlices, { id -> id?.let(onCategorySelected) }, showLegend, legendPosition, isRtl,
        )
    }
    key(factory) { AndroidView(factory = factory, modifier = modifier) }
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

/** The breakdown sheet of [analytics] for the tapped category [selectedCategoryId], under the card's [title]. */
@Composable
fun categorySheet(analytics: CategoryAnalytics, selectedCategoryId: String, title: String, bottomSheetManager: YekanBottomSheetManager) =
    CategoryBreakdownSheetComposable(analytics, selectedCategoryId, title, bottomSheetManager)()

/**
 * The categories of [analytics] in a sheet titled [subtitle]: the category [categoryId]'s name,
 * the total, then each category's amount and share ([CategoryBreakdownContent]).
 */
@Composable
fun CategoryDetailSheet(analytics: CategoryAnalytics, categoryId: String, subtitle: String, onDismiss: () -> Unit) {
    val name = analytics.items.firstOrNull { it.category_id == categoryId }?.categoryName ?: categoryId
    YekanBottomSheet(subtitle, onDismiss) {
        LazyColumn(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            content = CategoryBreakdownContent(analytics, name, analytics.currencySymbol, analytics.items),
        )
    }
}

/** The breakdown's first row: the category's [title]. */
@Composable
fun LazyItemScope.categoryBreakdownTitle(title: String) = CategoryBreakdownTitleItem(title)(this)

/** The breakdown's total of [analytics]. */
@Composable
fun LazyItemScope.categoryBreakdownAnalytics(analytics: CategoryAnalytics) = CategoryBreakdownTotalItem(analytics)(this)

/** One category's row of the breakdown: its colour, name, amount and share of [analytics]. */
@Composable
fun categoryItem(category: CategoryBreakdownItem, currencyCode: String, analytics: CategoryAnalytics) =
    CategoryBreakdownRowContent(category, analytics)()
