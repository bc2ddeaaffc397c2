/*
 * Shows the account picker as a navigation destination, feeding it the available accounts and the
 * current selection from FilterUiState. A picked account is passed to onItemSelected, and then the
 * controller navigates up, leaving the picker.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.yekan.data.models.Account

internal class FilterSelectionAccountDestination(
    private val uiState: FilterUiState,
    private val onItemSelected: (Account) -> Unit,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // No skip check comes before this, so the body runs on every invocation. The trace event
        // opens only while tracing is on.
        if (isTraceInProgress()) traceEventStart(
            -2065996880,
            changed,
            -1,
            "app.yekan.presentation.filter.FilterSelectionBottomSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterSelectionBottomSheet.kt:140)"
        )
        // The pick is reported to onItemSelected before navigateUp is called, so the caller
        // receives the account before this destination is left.
        FilterAccountSelectionContent(
            accounts = uiState.availableAccounts,
            selectedAccount = uiState.selectedAccount,
            onItemSelected = { account ->
                onItemSelected(account)
                navController.navigateUp()
            },
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
