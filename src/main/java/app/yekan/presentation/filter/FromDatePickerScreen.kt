/*
 * Shows a date-time picker opened at uiState.fromDate. The picked value goes to
 * fromDateResultHandler, which also receives the callback, the state and the controller.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Picks the from date and passes the result through fromDateResultHandler.
 */
class FromDatePickerScreen(
    private val navController: NavHostController,
    private val uiState: FilterUiState,
    private val onAmountChange: (Long?, Long?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // uiState is read when this runs, so the picker opens at the from date held at that
        // moment.
        dateTimePickerContent(
            currentTimePart = uiState.fromDate,
            onDateTimeSelected = fromDateResultHandler(onAmountChange, uiState, navController)
        )
    }
}
