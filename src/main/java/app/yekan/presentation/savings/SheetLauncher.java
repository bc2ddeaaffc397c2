/*
 * Shows a sheet bound to one MutableState: kind 0 shows DateSheetContent and any other kind shows
 * SavingsGoalCreateNoteSheet. The sheet manager and state are handed to the content together. The
 * content object is recreated each time the composable lambda runs.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetLauncher implements Function0 {
    public final int kind;
    public final YekanBottomSheetManager sheetManager;
    public final MutableState state;

    public SheetLauncher(YekanBottomSheetManager yekanBottomSheetManager, MutableState mutableState, int i) {
        this.kind = i;
        this.sheetManager = yekanBottomSheetManager;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                // The incoming changed mask is ignored and 0 is passed to invoke instead.
                this.sheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(-387654099, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new DateSheetContent(this.sheetManager, mutableState).invoke(composer, 0); return Unit.INSTANCE; }));
                unit = Unit.INSTANCE;
                break;
            default:
                MutableState mutableState2 = this.state;
                this.sheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(1348644336, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new SavingsGoalCreateNoteSheet(this.sheetManager, mutableState2).invoke(composer, 0); return Unit.INSTANCE; }));
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
