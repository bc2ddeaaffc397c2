/*
 * Copies each emitted Persian-calendar flag into the UI state, writing only when it differs so an
 * unchanged value produces no new state.
 */
package app.yekan.presentation.filter

import kotlinx.coroutines.flow.FlowCollector

class PersianCalendarCollector(
    private val viewModel: FilterViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (viewModel.uiState.value.isPersianCalendar != value) {
            viewModel.uiState.value = viewModel.uiState.value.copy(isPersianCalendar = value)
        }
    }
}
