/*
 * Zero-argument callback with two behaviours chosen by variant, which is fixed by the constructor
 * that ran. Variant 0 sets a flag to false and deletes a captured obligation through
 * ObligationsViewModel, unless a save is in progress. Variant 1 hands the list held in a state to
 * a FilePickerController, then moves the settlement sheet to its attachments page. The fields
 * owner, state and target hold different types for each variant.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.yekan.data.repository.obligations.ObligationRecord;
import app.yekan.presentation.filepicker.FilePickerController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ObligationActionHandler implements Function0<Object> {
    public final int variant;
    public final Object owner;
    public final MutableState state;
    public final Object target;

    /**
     * Variant 1: owner is the file picker, state holds the list, and target is the sheet-page
     * state.
     */
    public ObligationActionHandler(FilePickerController filePickerController, MutableState mutableState, MutableState sheetPage) {
        this.variant = 1;
        this.owner = filePickerController;
        this.state = mutableState;
        this.target = sheetPage;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The flag becomes false before the saving check, even when the delete is then
                // skipped.
                this.state.setValue(Boolean.FALSE);
                final ObligationsViewModel obligationsViewModel = (ObligationsViewModel) this.owner;
                final ObligationRecord obligationRecord = (ObligationRecord) this.target;
                if (!obligationsViewModel.getUiState().getValue().isSaving()) {
                    obligationsViewModel.deleteObligation(obligationRecord);
                }
                return Unit.INSTANCE;
            // Reads the state's current value as a List at invoke time, and switches the page only
            // after the picker has received that list.
            default:
                ((FilePickerController) this.owner).getSetSelectedUris().invoke((List) this.state.getValue());
                ((MutableState) this.target).setValue(SettlementSheetPage.ATTACHMENTS);
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 0: owner is the view model, target is the obligation, and state is the boolean flag.
     */
    public ObligationActionHandler(ObligationsViewModel obligationsViewModel, ObligationRecord obligationRecord, MutableState mutableState) {
        this.variant = 0;
        this.owner = obligationsViewModel;
        this.target = obligationRecord;
        this.state = mutableState;
    }
}
