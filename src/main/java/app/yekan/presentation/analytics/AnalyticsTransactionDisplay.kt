package app.yekan.presentation.analytics

import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A transaction as the cash-flow card shows it: its amount in the display currency. */
data class AnalyticsTransactionDisplay(
    val id: String,
    val type: TransactionType,
    val amount: Double,
    val timestamp: Long,
)

fun List<Pair<Transaction, Double>>.toAnalyticsTransactionDisplay(): List<AnalyticsTransactionDisplay> =
    map { (t, amount) -> AnalyticsTransactionDisplay(t.id, t.type, amount, t.transaction_date_timestamp ?: 0L) }

/** Daily income and expense totals over the cash-flow card's days; an empty list stays empty. */
fun List<AnalyticsTransactionDisplay>.toDailyTrend(): List<DailyTrendData> {
    if (isEmpty()) return emptyList()
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val day = Calendar.getInstance().apply { timeInMillis = WidgetDataProvider.cashFlowStart() }
    return List(WidgetDataProvider.CASH_FLOW_DAYS) {
        val key = format.format(day.time)
        val time = day.timeInMillis
        day.add(Calendar.DAY_OF_YEAR, 1)
        val ofDay = filter { format.format(Date(it.timestamp)) == key }
        DailyTrendData(
            date = key,
            income = ofDay.filter { it.type == TransactionType.INCOME }.sumOf { it.amount },
            expense = ofDay.filter { it.type == TransactionType.EXPENSE }.sumOf { it.amount },
            timestamp = time,
        )
    }
}
