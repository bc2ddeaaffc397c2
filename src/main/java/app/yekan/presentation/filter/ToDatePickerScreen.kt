package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Picks the to date; it matches the from picker but keeps the from date (toDateResultHandler).
 */
class ToDatePickerScreen(
    private val navController: NavHostController,
    private val uiState: FilterUiState,
    private val onDateChange: (Long?, Long?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The picker opens on the current toDate, and the result goes through the same handler
        // type.
        dateTimePickerContent(
            currentTimePart = uiState.toDate,
            onDateTimeSelected = toDateResultHandler(onDateChange, uiState, navController)
        )
    }
}
