/*
 * A suspending effect that stores the start and end bounds as one pair in the view model's
 * monthRange.
 */
package app.yekan.presentation.calendar

internal class MonthRangeEffect(
    private val viewModel: FinancialCalendarViewModel,
    private val start: Long,
    private val end: Long,
) {
    suspend operator fun invoke() {
        viewModel.monthRange.value = Pair(start, end)
    }
}
