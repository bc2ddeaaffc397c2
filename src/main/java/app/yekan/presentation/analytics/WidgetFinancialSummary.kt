package app.yekan.presentation.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TrendingDown
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.ui.components.EnhancedIcon
import app.yekan.ui.components.EnhancedIconGradients
import app.yekan.utils.formatDecimal

/**
 * The financial summary card: its header ([SummaryHeader]), the card's period and currency, then
 * the net of income and expense ([SummaryOverview]) over the two ([SummaryDetails]) as the view
 * model totals them; the header's button opens the card's filters.
 */
@Composable
fun WidgetFinancialSummary(
    title: String,
    viewModel: WidgetFinancialSummaryViewModel,
    period: AnalyticsDataClasses,
    currency: Currency?,
    currencies: List<Currency>,
    onSettingsClick: () -> Unit,
    modifier: Modifier,
) {
    val summary by viewModel.summary.collectAsState()
    val loading by viewModel.loading.collectAsState()
    Card(modifier.fillMaxWidth(), elevation = 2.dp) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            SummaryHeader(title, onSettingsClick, Modifier.fillMaxWidth())
            Text(listOfNotNull(period.title(), currency?.isoCode).joinToString(" • "), style = MaterialTheme.typography.caption)
            // Before the first totals come, the figures show as loading.
            val current = summary ?: AnalyticsSummary(period, 0.0, 0.0, 0, currency?.symbol.orEmpty()).takeIf { loading }
            if (current != null) {
                SummaryOverview(current, loading, Modifier.fillMaxWidth())
                SummaryDetails(current, loading, Modifier.fillMaxWidth())
            }
        }
    }
}

/** The card's title row: [title], and the button of the card's filters ([onSettingsClick]). */
@Composable
fun SummaryHeader(title: String, onSettingsClick: () -> Unit, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.subtitle1)
        IconButton(onClick = onSettingsClick) { Icon(Icons.Rounded.Tune, contentDescription = null) }
    }
}

/** The net of [summary]'s income and expense, in the primary colour while not below zero; a block while [isLoading]. */
@Composable
fun SummaryOverview(summary: AnalyticsSummary, isLoading: Boolean, modifier: Modifier) {
    Column(modifier) {
        Text(stringResource(R.string.net_amount), style = MaterialTheme.typography.caption)
        if (isLoading) {
            PlaceholderBox(140.dp, 28.dp, RoundedCornerShape(6.dp), Modifier)
        } else {
            Text(
                "${formatDecimal(summary.totalIncome - summary.totalExpense)} ${summary.currencySymbol}",
                style = MaterialTheme.typography.h6,
                fontWeight = FontWeight.Bold,
                color = if (summary.isProfitable) MaterialTheme.colors.primary else MaterialTheme.colors.error,
            )
        }
    }
}

/** [summary]'s income and expense, one [FinancialSummaryItem] each, side by side. */
@Composable
fun SummaryDetails(summary: AnalyticsSummary, isLoading: Boolean, modifier: Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        FinancialSummaryItem(
            stringResource(R.string.income), "${formatDecimal(summary.totalIncome)} ${summary.currencySymbol}", isLoading,
            Icons.Rounded.TrendingUp, EnhancedIconGradients.tealGradient, Modifier.weight(1f),
        )
        FinancialSummaryItem(
            stringResource(R.string.expense), "${formatDecimal(summary.totalExpense)} ${summary.currencySymbol}", isLoading,
            Icons.Rounded.TrendingDown, EnhancedIconGradients.redGradient, Modifier.weight(1f),
        )
    }
}

/** One figure of the card: [icon] on a tile of [gradient], [title] over [value]; a block in its place while [isLoading]. */
@Composable
fun FinancialSummaryItem(title: String, value: String, isLoading: Boolean, icon: ImageVector, gradient: List<Color>, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        EnhancedIcon(icon, gradient, 36.dp)
        Spacer(Modifier.width(8.dp))
        Column {
            Text(title, style = MaterialTheme.typography.caption)
            if (isLoading) PlaceholderBox(72.dp, 16.dp, RoundedCornerShape(4.dp), Modifier)
            else Text(value, style = MaterialTheme.typography.body2, fontWeight = FontWeight.Medium)
        }
    }
}

/** A figure still loading: a block of [width] by [height] in [shape]. */
@JvmName("PlaceholderBox")
@Composable
fun PlaceholderBox(width: Dp, height: Dp, shape: Shape, modifier: Modifier) {
    Box(modifier.size(width, height).clip(shape).background(MaterialTheme.colors.onSurface.copy(alpha = 0.08f)))
}

/** The summary card's places while its totals load: the title's bar, then a label and an amount per line. */
@Composable
fun FinancialSummarySkeleton(modifier: Modifier) {
    Card(modifier.fillMaxWidth(), elevation = 2.dp) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            PlaceholderBox(120.dp, 20.dp, RoundedCornerShape(4.dp), Modifier)
            repeat(3) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    PlaceholderBox(80.dp, 14.dp, RoundedCornerShape(4.dp), Modifier)
                    PlaceholderBox(60.dp, 14.dp, RoundedCornerShape(4.dp), Modifier)
                }
            }
        }
    }
}
