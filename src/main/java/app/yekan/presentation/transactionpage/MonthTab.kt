/*
 * Describes one month tab: its year, month, label and calendar flags.
 */
package app.yekan.presentation.transactionpage

data class MonthTab(
    val id: String,
    val year: Int,
    val month: Int,
    val displayName: String,
    val isCurrentMonth: Boolean,
    val isPersian: Boolean
)
