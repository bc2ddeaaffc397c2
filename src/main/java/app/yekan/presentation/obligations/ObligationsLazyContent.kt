/*
 * One function class serves two roles chosen by kind, and owner and extra are cast to different
 * types in each. Kind 0 runs inside a DisposableEffect and undoes its registration on dispose.
 * Other kinds list the workspace obligations from the UI state and hand each one to a summary row,
 * with extra as its per-obligation callback.
 */
package app.yekan.presentation.obligations

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.repository.obligations.ObligationRecord
import app.yekan.presentation.main.NavConfigFunction
import app.yekan.ui.components.YekanBottomSheetManager

// kind 0 registers the sheet dismiss callback; any other kind builds the obligation list.
class ObligationsLazyContent(
    private val kind: Int,
    private val owner: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        if (kind == 0) {
            val effectScope = scope as DisposableEffectScope
            val callback = SettlementSheetAction(extra as MutableState<SettlementSheetPage>, 4) as () -> Boolean
            val manager = owner as YekanBottomSheetManager
            manager.onDismiss = callback
            return effectScope.onDispose {
                // The identity check leaves in place a callback that something else installed
                // later, instead of clearing it.
                if (manager.onDismiss === callback) {
                    manager.onDismiss = null
                }
            }
        }
        val lazyScope = scope as LazyListScope
        val workspaceState = owner as State<ObligationsUiState>
        val obligations = workspaceState.value.workspace.obligations
        lazyScope.items(
            obligations,
            key = NavConfigFunction(23) as (ObligationRecord) -> Any,
        ) { obligation ->
            obligationSummaryItem(obligation, extra as (ObligationRecord) -> Unit)
        }
        return Unit
    }
}
