/*
 * Opens one of two sheets, chosen by which constructor made the instance. The List constructor
 * sets kind 0 and shows CurrencySheetContent over the shared state and list. The file-picker
 * constructor sets kind 1: it first sets the picker's selection from the Uri currently in state,
 * then shows SavingsGoalCreateFileSheet with the same controller, manager and state.
 */
package app.yekan.presentation.savings;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.presentation.filepicker.FilePickerController;
import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetAction implements Function0 {
    public final int kind;
    public final YekanBottomSheetManager sheetManager;
    public final MutableState uriState;
    /**
     * Holds the List for kind 0 or the FilePickerController for kind 1; each branch casts it to
     * match.
     */
    public final Object value;

    public SheetAction(MutableState mutableState, YekanBottomSheetManager yekanBottomSheetManager, List list) {
        this.kind = 0;
        this.sheetManager = yekanBottomSheetManager;
        this.value = list;
        this.uriState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List list = (List) this.value;
                this.sheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(-966420244, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new CurrencySheetContent(this.uriState, this.sheetManager, list).invoke(composer, 0); return Unit.INSTANCE; }));
                return Unit.INSTANCE;
            default:
                FilePickerController filePickerController = (FilePickerController) this.value;
                MutableState mutableState = this.uriState;
                // A null Uri becomes an empty list, so the picker gets no selection rather than a
                // list holding one null entry.
                List uris = CollectionsKt.listOfNotNull((Uri) mutableState.getValue());
                YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
                // The selection is set on every open from the state's current Uri, before show is
                // called.
                filePickerController.getSetSelectedUris().invoke(uris);
                yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(769878191, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new SavingsGoalCreateFileSheet(filePickerController, yekanBottomSheetManager, mutableState).invoke(composer, 0); return Unit.INSTANCE; }));
                return Unit.INSTANCE;
        }
    }

    public SheetAction(FilePickerController filePickerController, YekanBottomSheetManager yekanBottomSheetManager, MutableState mutableState) {
        this.kind = 1;
        this.value = filePickerController;
        this.sheetManager = yekanBottomSheetManager;
        this.uriState = mutableState;
    }
}
