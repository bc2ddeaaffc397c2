/*
 * Confirm callback for deleting one settlement of an obligation. On invoke it first clears the
 * pending-delete state. It then asks ObligationsViewModel.deleteSettlement to remove the captured
 * settlement, unless the view model's UI state reports a save in progress.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.yekan.data.local.entities.ObligationSettlementEntity;
import app.yekan.data.repository.obligations.ObligationRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteSettlementAction implements Function0<Object> {
    public final ObligationsViewModel $viewModel;
    public final ObligationRecord $obligation;
    public final ObligationSettlementEntity $settlement;
    public final MutableState $settlementPendingDelete;

    public DeleteSettlementAction(ObligationsViewModel obligationsViewModel, ObligationRecord obligationRecord, ObligationSettlementEntity obligationSettlementEntity, MutableState mutableState) {
        this.$viewModel = obligationsViewModel;
        this.$obligation = obligationRecord;
        this.$settlement = obligationSettlementEntity;
        this.$settlementPendingDelete = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The state is cleared before the saving check, so the pending value is reset even when
        // the delete is then skipped.
        this.$settlementPendingDelete.setValue(null);
        final ObligationsViewModel obligationsViewModel = this.$viewModel;
        final ObligationRecord obligationRecord = this.$obligation;
        final ObligationSettlementEntity obligationSettlementEntity = this.$settlement;
        // A delete requested while isSaving is true is dropped rather than queued, so it has to be
        // triggered again.
        if (!obligationsViewModel.getUiState().getValue().isSaving()) {
            obligationsViewModel.deleteSettlement(obligationRecord, obligationSettlementEntity);
        }
        return Unit.INSTANCE;
    }
}
