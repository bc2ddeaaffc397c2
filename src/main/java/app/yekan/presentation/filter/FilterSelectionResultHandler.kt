package app.yekan.presentation.filter

import androidx.navigation.NavHostController

/**
 * Handles a picked start date: keeps the current end date and closes the picker.
 */
internal fun fromDateResultHandler(
    onDateRangeChange: (Long?, Long?) -> Unit,
    state: FilterUiState,
    navController: NavHostController
): (Long, String, String) -> Unit = { date, _, _ ->
    onDateRangeChange(date, state.toDate)
    navController.popBackStack()
}

/**
 * Handles a picked end date: keeps the current start date and closes the picker.
 */
internal fun toDateResultHandler(
    onDateRangeChange: (Long?, Long?) -> Unit,
    state: FilterUiState,
    navController: NavHostController
): (Long, String, String) -> Unit = { date, _, _ ->
    onDateRangeChange(state.fromDate, date)
    navController.popBackStack()
}
