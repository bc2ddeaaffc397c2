/*
 * Opens one of two bottom sheets for a single savings goal when invoked. The kind chosen at
 * construction picks the sheet: 0 shows one content and any other value shows the other. Both
 * branches hand the same view model, sheet manager and goal id to the content they build.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailSheetAction implements Function0 {
    /**
     * Only 0 has its own branch in invoke; every other value, including negatives, takes the
     * default branch.
     */
    public final int kind;
    public final String goalId;
    public final YekanBottomSheetManager sheetManager;
    public final SavingsGoalsViewModel viewModel;

    public DetailSheetAction(YekanBottomSheetManager yekanBottomSheetManager, SavingsGoalsViewModel savingsGoalsViewModel, String str, int i) {
        this.kind = i;
        this.sheetManager = yekanBottomSheetManager;
        this.viewModel = savingsGoalsViewModel;
        this.goalId = str;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                SavingsGoalsViewModel savingsGoalsViewModel = this.viewModel;
                String str = this.goalId;
                // The content is wrapped with composableLambdaInstance and built fresh on each
                // invoke, so every call creates new content carrying the stored goal id. The null
                // first argument to show is passed the same way in both branches.
                this.sheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(1927465714, true, new SavingsGoalsScreenKt$SavingsGoalDetailScreen$2$1$1$1(savingsGoalsViewModel, this.sheetManager, str)));
                unit = Unit.INSTANCE;
                break;
            default:
                SavingsGoalsViewModel savingsGoalsViewModel2 = this.viewModel;
                String str2 = this.goalId;
                YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-99289794, true, new SavingsGoalsScreenKt$SavingsGoalDetailScreen$3$1$1$2$1$1$1$1(savingsGoalsViewModel2, yekanBottomSheetManager, str2)));
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
