/*
 * Click action that opens the shared bottom sheet with one of three category sheet contents,
 * chosen by $classId when it runs. Both constructors capture the sheet manager, the view model and
 * the $tagSyncFrequency$delegate state. The first also takes a Category and an explicit id. The
 * second stores a MutableState in the same $category slot and fixes the id at 2. On invoke the
 * matching content object is wrapped in a composable lambda and passed to show, with null as the
 * first argument.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.Category;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomSheetShowAction implements Function0<Unit> {
    // Selects which sheet content is shown
    public final int $classId;
    public final YekanBottomSheetManager $bottomSheet;
    /**
     * Typed Object because it holds a Category for ids 0 and 1 but a MutableState for id 2; invoke
     * casts it per branch, so the constructor and id must match or the cast throws
     * ClassCastException.
     */
    public final Object $category;
    public final CategoryViewModel $this_apply;
    public final State $tagSyncFrequency$delegate;

    /**
     * Meant for ids 0 and 1; any other id reaches the default branch, which casts the stored
     * Category to MutableState.
     */
    public BottomSheetShowAction(YekanBottomSheetManager yekanBottomSheetManager, app.yekan.data.models.Category category, app.yekan.presentation.categories.CategoryViewModel categoryViewModel, State state, int i) {
        this.$classId = i;
        this.$bottomSheet = yekanBottomSheetManager;
        this.$category = category;
        this.$this_apply = categoryViewModel;
        this.$tagSyncFrequency$delegate = state;
    }

    /**
     * Returns Unit right after calling show; the content object is created inside the lambda, so a
     * new one is built each time the lambda composes.
     */
    @Override
    public final Unit invoke() {
        int i = this.$classId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                app.yekan.data.models.Category category = (app.yekan.data.models.Category) this.$category;
                // Each branch gives composableLambdaInstance its own fixed key and true for
                // tracking; the content is invoked with a change mask of 0, so none of its inputs
                // count as known.
                this.$bottomSheet.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(405684361, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new SubcategoryNewSheetContent(category, this.$bottomSheet, this.$this_apply, this.$tagSyncFrequency$delegate).invoke(composer, 0); return Unit.INSTANCE; }));
                return unit;
            case 1:
                app.yekan.data.models.Category this_apply = (app.yekan.data.models.Category) this.$category;
                this.$bottomSheet.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1244651553, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new SubcategoryEditSheetContent(this_apply, this.$bottomSheet, this.$this_apply, this.$tagSyncFrequency$delegate).invoke(composer, 0); return Unit.INSTANCE; }));
                return unit;
            default:
                // Default branch (id 2) hands the MutableState kept in $category to the sheet
                // content.
                this.$bottomSheet.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(226148651, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { new NewCategoryOfSelectedTypeSheetContent(this.$bottomSheet, this.$this_apply, this.$tagSyncFrequency$delegate, (MutableState) this.$category).invoke(composer, 0); return Unit.INSTANCE; }));
                return unit;
        }
    }

    /**
     * $classId is fixed at 2, so invoke always takes the default branch, and the MutableState is
     * stored in $category.
     */
    public BottomSheetShowAction(YekanBottomSheetManager yekanBottomSheetManager, CategoryViewModel categoryViewModel, State state, MutableState mutableState) {
        this.$classId = 2;
        this.$bottomSheet = yekanBottomSheetManager;
        this.$this_apply = categoryViewModel;
        this.$tagSyncFrequency$delegate = state;
        this.$category = mutableState;
    }
}
