package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import app.yekan.data.models.TransactionItem
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.TransactionType
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.utils.formatDecimal
import kotlin.math.abs

/** Read by the restart lambdas before they call back into this file. */
@JvmField
val zero = 0

/** One currency's income and expense within a day; currencyId is null for transactions without a wallet. */
data class DailyCurrencySummary(
    val currencyId: Long?,
    val currencySymbol: String?,
    val income: Double,
    val expense: Double,
)

/**
 * A day's transactions: its date (Shamsi when isIranTime, else Gregorian), which calls
 * onHeaderClick, then the first commit's day list ([ListBuilderLambda], kind 0): a card of totals
 * per currency, its notes and the rows.
 */
@Composable
fun dailyTransactionSummaryBottomSheet(group: TransactionGroup, isIranTime: Boolean, onHeaderClick: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            dayText(group.dateForGrouping, isIranTime),
            Modifier.fillMaxWidth().clickable(onClick = onHeaderClick).padding(16.dp),
            style = MaterialTheme.typography.h6,
        )
        LazyColumn(Modifier.fillMaxWidth(), content = ListBuilderLambda(group.transactions, stringResource(R.string.financial_summary), group, 0))
    }
}

/** [title] over a card of [group]'s income and expense per currency. */
@Composable
fun DailyTransactionSummaryHeader(title: String, group: TransactionGroup) {
    val summaries = group.transactions.groupBy { it.wallet?.currencyId }.map { (currencyId, items) ->
        DailyCurrencySummary(
            currencyId,
            items.firstNotNullOfOrNull { it.currencySymbol },
            items.filter { it.transaction.type == TransactionType.INCOME }.sumOf { abs(it.transaction.amount) },
            items.filter { it.transaction.type == TransactionType.EXPENSE }.sumOf { abs(it.transaction.amount) },
        )
    }
    Column(Modifier.fillMaxWidth()) {
        SummaryHeader(title)
        summaries.forEach { currencySummaryCard(it) }
    }
}

/** The day list's note above its rows. */
@Composable
fun LazyItemScope.bodyText() = DailyBodyTextLambda.instance(this)

/** The day list's caption below its rows. */
@Composable
fun LazyItemScope.captionText() = DailyCaptionTextLambda.instance(this)

/** One row of the day list: a [TransactionItem]. */
@Composable
fun DailyTransactionSummaryItems(item: Any?) {
    TransactionItemRow(item as TransactionItem, {})
}

/** A list row's key; [kind] names the list (0: the day list's rows, by their transaction's id). */
class ItemKeyLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as TransactionItem).transaction.id
}

/** A card with a currency's income and expense for the day. */
@Composable
fun currencySummaryCard(summary: DailyCurrencySummary) {
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(Modifier.padding(12.dp)) {
            val symbol = summary.currencySymbol.orEmpty()
            dailySummaryValue(stringResource(R.string.income), "${formatDecimal(summary.income)} $symbol", Color.Transparent, Color(0xFF4CAF50), Modifier.weight(1f))
            dailySummaryValue(stringResource(R.string.expense), "${formatDecimal(summary.expense)} $symbol", Color.Transparent, Color(0xFFF44336), Modifier.weight(1f))
        }
    }
}

/** A label over a value in contentColor, on containerColor. */
@JvmName("dailySummaryValue")
@Composable
fun dailySummaryValue(label: String, value: String, containerColor: Color, contentColor: Color, modifier: Modifier) {
    Column(modifier.background(containerColor)) {
        Text(label, style = MaterialTheme.typography.caption)
        Text(value, color = contentColor, style = MaterialTheme.typography.subtitle1)
    }
}

/** A title line over a day's summary. */
@Composable
fun SummaryHeader(title: String = "") {
    Text(title, Modifier.fillMaxWidth().padding(16.dp), style = MaterialTheme.typography.h6)
}
