/*
 * Keeps a filter-visibility flag in step with route changes, waiting briefly before hiding it.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Updates the visibility for a newly selected route, then stores that route as the current one.
private suspend fun MainScreenEffect(
    targetRoute: String,
    hideAfterDelay: Boolean,
    isOverlayShown: Boolean,
    isDialogShown: Boolean,
    currentRoute: MutableState<String?>,
    filterVisible: MutableState<Boolean>,
) {
    if (currentRoute.value != targetRoute) {
        if (!hideAfterDelay) {
            // This checks the previous route, so leaving Filter keeps the filter visible.
            if (currentRoute.value == MainDestinations.Filter.route) {
                filterVisible.value = true
            } else {
                filterVisible.value = !(isOverlayShown || hideAfterDelay || isDialogShown)
            }
        } else {
            // If cancelled during this wait, neither the flag nor the route changes.
            delay(50)
            filterVisible.value = false
        }
        // The route is stored last, so a repeat call with the same route does nothing.
        currentRoute.value = targetRoute
    }
}
