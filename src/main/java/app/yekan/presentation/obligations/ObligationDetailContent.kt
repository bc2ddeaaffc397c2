/*
 * Emits the rows of one obligation's detail list into a LazyListScope: a header, an optional
 * create-actions row, a settlements header, then either an empty message or one row per
 * settlement. It is a function object that carries every dependency the rows use, so it can be
 * passed wherever a LazyListScope builder is expected. Capabilities and UI state arrive as State
 * holders and are read when the rows are built. Each settlement row gets the shared page state,
 * view model and managers.
 */
package app.yekan.presentation.obligations

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.repository.ActiveAccountCapabilities
import app.yekan.data.repository.obligations.ObligationRecord
import app.yekan.data.repository.obligations.ObligationStatus
import app.yekan.presentation.main.NavConfigFunction
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import androidx.fragment.app.k_2

class ObligationDetailContent(
    private val context: Context,
    private val pageState: MutableState<SettlementSheetPage>,
    private val capabilities: State<ActiveAccountCapabilities?>,
    private val uiState: State<ObligationsUiState>,
    private val obligation: ObligationRecord,
    private val viewModel: ObligationsViewModel,
    private val capabilitiesViewModel: ActiveAccountCapabilitiesViewModel,
    private val sheetManager: YekanBottomSheetManager,
    private val snackbarManager: YekanSnackbarManager,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { obligationDetailHeader(obligation) }
        // Settled obligations never get the create-actions row. For any other status, k_2.E on the
        // current capabilities value decides whether it is added.
        if (obligation.status != ObligationStatus.SETTLED && k_2.E(capabilities.value, "create ", "transaction")) {
            scope.item {
                obligationCreateActions(obligation, viewModel, capabilitiesViewModel, sheetManager, snackbarManager)
            }
        }
        scope.item { settlementsHeader() }
        val settlements = obligation.settlements
        if (settlements.isEmpty()) {
            scope.item { emptySettlementsMessage() }
        } else {
            // Compose requires the keys that the NavConfigFunction(22) lambda produces to be
            // unique within this list.
            scope.items(
                settlements,
                key = NavConfigFunction(22) as (ObligationSettlementEntity) -> Any,
            ) { settlement ->
                obligationDetailItemContent(settlement, obligation, sheetManager, viewModel, capabilities, capabilitiesViewModel, snackbarManager, context, uiState, pageState)
            }
        }
    }
}
