/*
 * Shows a sheet for one goal record: kind 0 shows DeleteGoalSheet and any other kind shows
 * PauseSheet. Both sheets receive the same four captured values: the state, the record, the view
 * model and the sheet manager. The sheet content is therefore given the view model and manager
 * directly, rather than through this class.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.repository.savings.SavingsGoalRecord;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailSheetLauncher implements Function0 {
    public final int kind;
    public final YekanBottomSheetManager sheetManager;
    public final SavingsGoalRecord record;
    public final SavingsGoalsViewModel viewModel;
    /**
     * A read-only Compose State passed through unchanged. The sheet content reads it, not this
     * class, so the content sees the value it holds when read rather than when invoke ran.
     */
    public final State value;

    public DetailSheetLauncher(YekanBottomSheetManager yekanBottomSheetManager, SavingsGoalRecord savingsGoalRecord, SavingsGoalsViewModel savingsGoalsViewModel, State state, int i) {
        this.kind = i;
        this.sheetManager = yekanBottomSheetManager;
        this.record = savingsGoalRecord;
        this.viewModel = savingsGoalsViewModel;
        this.value = state;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                SavingsGoalsViewModel savingsGoalsViewModel = this.viewModel;
                State state = this.value;
                YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
                SavingsGoalRecord savingsGoalRecord = this.record;
                // The lambda ignores the changed mask Compose passes in and hands 0 to
                // DeleteGoalSheet instead of forwarding it.
                yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(1985447987, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { DeleteSavingsSheetHostKt.DeleteGoalSheet(state, savingsGoalRecord, savingsGoalsViewModel, yekanBottomSheetManager, composer, 0); return Unit.INSTANCE; }));
                unit = Unit.INSTANCE;
                break;
            default:
                SavingsGoalsViewModel savingsGoalsViewModel2 = this.viewModel;
                State state2 = this.value;
                SavingsGoalRecord savingsGoalRecord2 = this.record;
                YekanBottomSheetManager yekanBottomSheetManager2 = this.sheetManager;
                // Same shape as the delete branch. The locals are copied in a different order, but
                // PauseSheet receives the same four fields in the same parameter order.
                yekanBottomSheetManager2.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(-528106176, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { PauseSheetHostKt.PauseSheet(state2, savingsGoalRecord2, savingsGoalsViewModel2, yekanBottomSheetManager2, composer, 0); return Unit.INSTANCE; }));
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
