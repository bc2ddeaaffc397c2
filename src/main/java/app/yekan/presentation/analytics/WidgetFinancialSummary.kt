package app.yekan.presentation.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.utils.formatDecimal

/**
 * The financial summary card: income, expense and their difference for the card's period and
 * currency, as the view model totals them; the settings button opens the card's filters.
 */
@Composable
fun WidgetFinancialSummary(
    title: String,
    viewModel: WidgetFinancialSummaryViewModel,
    period: AnalyticsDataClasses,
    currency: Currency?,
    currencies: List<Currency>,
    onSettingsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val summary by viewModel.summary.collectAsState()
    val loading by viewModel.loading.collectAsState()
    Card(modifier.fillMaxWidth(), elevation = 2.dp) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(title, style = MaterialTheme.typography.subtitle1)
                    Text(
                        listOfNotNull(period.title(), currency?.isoCode).joinToString(" • "),
                        style = MaterialTheme.typography.caption,
                    )
                }
                IconButton(onClick = onSettingsClick) { Icon(Icons.Rounded.Tune, contentDescription = null) }
            }
            val current = summary
            if (loading && current == null) {
                CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            } else if (current != null) {
                SummaryLine(stringResource(R.string.income), current.totalIncome, current.currencySymbol)
                SummaryLine(stringResource(R.string.expense), current.totalExpense, current.currencySymbol)
                SummaryLine(stringResource(R.string.net_amount), current.totalIncome - current.totalExpense, current.currencySymbol)
            }
        }
    }
}

@Composable
private fun SummaryLine(label: String, amount: Double, symbol: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.body2)
        Text("${formatDecimal(amount)} $symbol", style = MaterialTheme.typography.body2)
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
            PlaceholderBox(120.dp, 20.dp, androidx.compose.foundation.shape.RoundedCornerShape(4.dp), Modifier)
            repeat(3) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    PlaceholderBox(80.dp, 14.dp, androidx.compose.foundation.shape.RoundedCornerShape(4.dp), Modifier)
                    PlaceholderBox(60.dp, 14.dp, androidx.compose.foundation.shape.RoundedCornerShape(4.dp), Modifier)
                }
            }
        }
    }
}
