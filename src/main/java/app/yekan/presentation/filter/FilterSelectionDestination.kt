/*
 * Shows the main filter screen as a navigation destination by passing FilterUiState to
 * FilterMainContent. Each of its six row callbacks is wired to a FilterNavigationAction built with
 * the controller and one route constant.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class FilterSelectionDestination(
    private val uiState: FilterUiState,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Unlike the row items, this body has no skip check and runs on each invocation. Tracing
        // brackets it only while a trace is in progress.
        if (isTraceInProgress()) traceEventStart(
            -63935289,
            changed,
            -1,
            "app.yekan.presentation.filter.FilterSelectionBottomSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterSelectionBottomSheet.kt:128)"
        )
        // Each callback creates its FilterNavigationAction only when its row is clicked. The
        // account, date, wallet, category, tag and person rows are each paired with the route of
        // the same name. The call passes changed = 0, so no change bits are forwarded.
        FilterMainContent(
            uiState = uiState,
            onAccountClicked = { FilterNavigationAction(navController, FILTER_SELECTION_ACCOUNT) },
            onDateClicked = { FilterNavigationAction(navController, FILTER_SELECTION_DATE) },
            onWalletClicked = { FilterNavigationAction(navController, FILTER_SELECTION_WALLET) },
            onCategoryClicked = { FilterNavigationAction(navController, FILTER_SELECTION_CATEGORY) },
            onTagClicked = { FilterNavigationAction(navController, FILTER_SELECTION_TAG) },
            onPersonClicked = { FilterNavigationAction(navController, FILTER_SELECTION_PERSON) },
            composer = composer,
            changed = 0
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
