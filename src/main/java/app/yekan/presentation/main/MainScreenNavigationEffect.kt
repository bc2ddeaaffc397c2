package app.yekan.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController

/**
 * Navigation effect that handles navigation to TempTransactions when requested
 */
@Composable
private fun MainScreenNavigationEffect(
    shouldNavigate: Boolean,
    navController: NavHostController,
    onNavigated: () -> Unit
) {
    // Keyed on shouldNavigate, so the block reruns only when the flag changes; a repeated true
    // with no reset in between does not navigate again.
    LaunchedEffect(shouldNavigate) {
        if (shouldNavigate) {
            navController.navigate(MainDestinations.TempTransactions.route) {
                launchSingleTop = true
            }
            // Clearing the request right after navigating lets a later true trigger a new
            // navigation.
            onNavigated()
        }
    }
}
