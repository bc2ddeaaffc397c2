/*
 * Click action that opens the shared bottom sheet with a new-category form built from the sheet
 * manager, the view model and the $tagSyncFrequency$delegate state. $classId 0 shows the
 * new-income content. Any other id shows content that also takes a MutableState<CategoryType>
 * starting at EXPENSE.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.CategoryType;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShowCategorySheetAction implements Function0<Unit> {
    public final int $classId;
    public final YekanBottomSheetManager $bottomSheet;
    public final CategoryViewModel $viewModel;
    public final State $tagSyncFrequency$delegate;

    public ShowCategorySheetAction(YekanBottomSheetManager yekanBottomSheetManager, CategoryViewModel categoryViewModel, State state, int i) {
        this.$classId = i;
        this.$bottomSheet = yekanBottomSheetManager;
        this.$viewModel = categoryViewModel;
        this.$tagSyncFrequency$delegate = state;
    }

    /**
     * Returns Unit once show has been called; the content object is created inside the lambda, so
     * a new one is built on each composition of it.
     */
    @Override
    public final Unit invoke() {
        int i = this.$classId;
        Unit unit = Unit.INSTANCE;
        YekanBottomSheetManager yekanBottomSheetManager = this.$bottomSheet;
        switch (i) {
            case 0:
                CategoryViewModel categoryViewModel = this.$viewModel;
                State state = this.$tagSyncFrequency$delegate;
                // Fields are copied into locals first, so the lambda captures the manager, view
                // model and state directly.
                yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(-357180282, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new NewIncomeCategorySheetContent(yekanBottomSheetManager, categoryViewModel, state).invoke(composer, 0); return Unit.INSTANCE; }));
                return unit;
            default:
                CategoryViewModel categoryViewModel2 = this.$viewModel;
                State state2 = this.$tagSyncFrequency$delegate;
                // A new state is made on each invoke, outside the lambda, so each opening starts
                // at EXPENSE while recompositions of that sheet share one state; with structural
                // equality, setting an equal value does not count as a change.
                MutableState<CategoryType> selectedType = SnapshotStateKt.mutableStateOf(CategoryType.EXPENSE, SnapshotStateKt.structuralEqualityPolicy());
                // BottomSheetShowAction's default branch builds the same content but passes in a
                // state the caller owns.
                yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(1140265829, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new NewCategoryOfSelectedTypeSheetContent(yekanBottomSheetManager, categoryViewModel2, state2, selectedType).invoke(composer, 0); return Unit.INSTANCE; }));
                return unit;
        }
    }
}
