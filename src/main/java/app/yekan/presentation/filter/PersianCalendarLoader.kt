/*
 * Suspends while collecting the stored Persian-calendar preference, passing each value to
 * PersianCalendarCollector.
 */
package app.yekan.presentation.filter

class PersianCalendarLoader(
    private val viewModel: FilterViewModel
) {

    suspend operator fun invoke() {
        viewModel.userPreferences.isPersianCalendar
            .collect(PersianCalendarCollector(viewModel))
    }
}
