/*
 * Builds the cash-flow trend card: WidgetCashFlowTrend collects the view model's trend, loading,
 * currency, currency-list and error flows, then picks one body for the card. Loading takes
 * priority over an error, and an error over an empty list. Only a non-empty trend reaches
 * TrendLineChart, which shows a chart view from IncomeExpenseLineChartFactory inside AndroidView.
 * The header's currency picker sends choices to selectCurrency on the same view model and appears
 * only when there is more than one currency.
 */
package app.yekan.presentation.analytics

import android.os.Build
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.key
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.chartsample.ChartFontUtils
import app.yekan.ui.components.CurrencySelectorButton
import app.yekan.ui.theme.YekanUiContract
import app.yekan.ui.theme.isDarkTheme
import app.yekan.utils.currencyDisplayName

/**
 * Shown for an empty trend as a fixed 120 dp box holding an icon and the no-transactions message.
 * When a currency is selected, a second line adds that currency's display name, looked up from its
 * ISO code. With a null currency that line is left out.
 */
@Composable
fun LineChartEmptyState(currency: Currency?, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(YekanUiContract.Spacing.largeSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Rounded.TrendingUp,
                contentDescription = null,
                modifier = Modifier.size(45.dp),
                tint = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
            )
            Spacer(modifier = Modifier.height(YekanUiContract.Spacing.smallSpacing))
            Text(
                text = stringResource(R.string.no_transactions_past_seven_days),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
            if (currency != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text =
                        stringResource(
                            R.string.no_transactions_currency_filter,
                            currencyDisplayName(currency.isoCode),
                        ),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }
}

/**
 * With zero or one currency nothing is emitted, so the header shows only the title; from two
 * currencies up, the row holds the selector.
 */
@Composable
fun LineChartFilters(
    currency: Currency?,
    currencies: List<Currency>,
    onSelect: (Currency) -> Unit,
    modifier: Modifier,
) {
    if (currencies.size > 1) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TrendCurrencySelector(
                currency = currency,
                currencies = currencies,
                onSelect = onSelect,
                modifier = Modifier,
            )
        }
    }
}

/**
 * The title takes all leftover width through weight(1f), which pushes the filters to the end of
 * the row. A picked currency goes straight to viewModel.selectCurrency, so the view model's
 * selectedCurrency flow is what redraws the card.
 */
@Composable
fun LineChartHeader(
    title: String,
    currency: Currency?,
    currencies: List<Currency>,
    viewModel: WidgetCashFlowTrendViewModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.body1,
            modifier = Modifier.weight(1f),
        )
        LineChartFilters(
            currency = currency,
            currencies = currencies,
            onSelect = viewModel::selectCurrency,
            modifier = Modifier,
        )
    }
}

/**
 * Loading placeholder whose 200 dp height matches the height WidgetCashFlowTrend gives the chart,
 * so the card keeps its size when data replaces it.
 */
@Composable
fun LineChartSkeleton(modifier: Modifier = Modifier) {
    // The value runs from 0 to 1000 px in one second and jumps back to 0, so the highlight sweeps
    // the box once per second.
    val shimmerAnim by
        rememberInfiniteTransition(label = "shimmer")
            .animateFloat(
                initialValue = 0f,
                targetValue = 1000f,
                animationSpec =
                    infiniteRepeatable(
                        animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
                        repeatMode = RepeatMode.Restart,
                    ),
                label = "shimmer",
            )

    // The bright band is 200 px long on the diagonal and trails the animated value: at 500 it runs
    // from (300,300) to (500,500) and is brightest in its middle. Outside the band the gradient's
    // default clamp repeats the dim end colour.
    val shimmerBrush =
        Brush.linearGradient(
            colors =
                listOf(
                    MaterialTheme.colors.onSurface.copy(alpha = 0.1f),
                    MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                    MaterialTheme.colors.onSurface.copy(alpha = 0.1f),
                ),
            start = Offset(shimmerAnim - 200f, shimmerAnim - 200f),
            end = Offset(shimmerAnim, shimmerAnim),
        )

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(shimmerBrush),
    )
}

/**
 * Passes every argument through to the shared selector and only fixes its content colour to the
 * theme's primary colour.
 */
@Composable
fun TrendCurrencySelector(
    currency: Currency?,
    currencies: List<Currency>,
    onSelect: (Currency) -> Unit,
    modifier: Modifier,
) {
    CurrencySelectorButton(
        currency = currency,
        currencies = currencies,
        onSelect = onSelect,
        modifier = modifier,
        contentColor = MaterialTheme.colors.primary,
    )
}

/**
 * Gathers the theme colours as ARGB ints for the Android view, together with the active language
 * and matching typefaces, and hands them all to the chart factory.
 */
@Composable
fun TrendLineChart(list: List<DailyTrendData>, modifier: Modifier) {
    val isDark = isDarkTheme()
    val textColorInt: Int = MaterialTheme.colors.onSurface.toArgb()
    val surfaceColorInt: Int = MaterialTheme.colors.surface.toArgb()
    val context = LocalContext.current
    // From API 24 the first entry of the locale list is used, and older versions read the single
    // locale field. Only the language code, such as "fa", is kept, and it also picks the
    // typefaces.
    val activeLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0].language else context.resources.configuration.locale.language
    val regularTypeface = ChartFontUtils.loadRegularTypeface(context, activeLanguage)
    val boldTypeface = ChartFontUtils.loadBoldTypeface(context, activeLanguage)

    // The factory is rebuilt when any key changes, so a new list, language, theme colour or
    // typeface makes a fresh chart (AndroidView calls its factory once, hence the key); the
    // typefaces are keys because they are loaded again on every recomposition.
    val chartFactory = remember(list, activeLanguage, isDark, textColorInt, surfaceColorInt, regularTypeface, boldTypeface) {
        IncomeExpenseLineChartFactory(
            data = list,
            language = activeLanguage,
            backgroundColor = surfaceColorInt,
            isDarkTheme = isDark,
            textColor = textColorInt,
            vazirTypeface = regularTypeface,
            vazirMediumTypeface = boldTypeface,
        )
    }
    key(chartFactory) { AndroidView(factory = chartFactory, modifier = modifier) }
}

/**
 * The view model defaults to the Hilt-provided instance for the current owner, so callers usually
 * pass only onClick and an optional modifier.
 */
@Composable
fun WidgetCashFlowTrend(
    model: WidgetCashFlowTrendViewModel = hiltViewModel(),
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState with no initial value shows these are StateFlows, so each one has a current
    // value on the first frame. Any new emission recomposes the card.
    val trend by model.trendState.collectAsState()
    val loading by model.isLoading.collectAsState()
    val currency by model.selectedCurrency.collectAsState()
    val currencies by model.availableCurrencies.collectAsState()
    val loadError by model.loadError.collectAsState()

    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = YekanUiContract.Spacing.mediumSpacing)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.06f),
                    shape = RoundedCornerShape(16.dp),
                ),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = if (isDarkTheme()) Color.Black else MaterialTheme.colors.surface,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(YekanUiContract.Spacing.largeSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LineChartHeader(
                title = stringResource(R.string.cash_flow_trend),
                currency = currency,
                currencies = currencies,
                viewModel = model,
                onClick = onClick,
            )
            Spacer(modifier = Modifier.height(YekanUiContract.Spacing.mediumSpacing))
            // Branch order sets priority: while loading, the skeleton hides whatever loadError or
            // trend still hold, so a reload after a failure shows the skeleton, not the old error.
            when {
                loading -> {
                    LineChartSkeleton()
                }
                // A failed load is named as such, not as a week without transactions.
                loadError != null -> {
                    Text(stringResource(R.string.failed_to_load_data), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
                }
                // Reached only after a finished load with no error, so an empty list here means
                // the load returned no days for the chosen currency.
                trend.isEmpty() -> {
                    LineChartEmptyState(currency = currency)
                }
                else -> {
                    // The same trend list is a remember key inside TrendLineChart, so each new
                    // list from the flow builds a new chart view.
                    TrendLineChart(trend, Modifier.fillMaxWidth().height(200.dp))
                }
            }
        }
    }
}
