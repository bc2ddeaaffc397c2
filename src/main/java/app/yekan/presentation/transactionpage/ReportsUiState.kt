/*
 * Immutable reports screen state covering grouped transactions, loading and error status, the
 * selected month and year, tabs and attachments.
 */
package app.yekan.presentation.transactionpage

import app.yekan.data.models.Attachment

data class ReportsUiState(
    val transactionGroups: List<TransactionDateGroup>,
    val isLoading: Boolean,
    val error: String?,
    val selectedMonth: Int,
    val selectedYear: Int,
    val monthTabs: List<MonthTab>,
    val isPersianCalendar: Boolean,
    val currentTransactionAttachments: List<Attachment>,
)
