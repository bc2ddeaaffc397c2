/*
 * Callback that updates one state and then clears a selected-category state to null; $classId
 * decides what the first update is. Ids 0 and 1 set the type to INCOME or EXPENSE. Ids 2 and 3
 * hide a dialog through CategoriesScreenKt. Id 4 and any other id hide it through
 * SubcategoriesScreenKt.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.MutableState;

import app.yekan.data.models.CategoryType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionAction implements Function0 {
    public final int $classId;
    /**
     * Holds a CategoryType for ids 0 and 1 but dialog visibility for the rest, so the caller must
     * pair the id with the matching state.
     */
    public final MutableState $state;
    public final MutableState $selectedCategory;

    public ResetSelectionAction(MutableState mutableState, MutableState mutableState2, int i) {
        this.$classId = i;
        this.$state = mutableState;
        this.$selectedCategory = mutableState2;
    }

    @Override
    public final Object invoke() {
        int i = this.$classId;
        Unit unit = Unit.INSTANCE;
        MutableState selectedCategory = this.$selectedCategory;
        MutableState state = this.$state;
        switch (i) {
            case 0:
                state.setValue(CategoryType.INCOME);
                // The selection is cleared after the type switch, so a category picked under the
                // old type does not stay selected.
                selectedCategory.setValue(null);
                return unit;
            case 1:
                state.setValue(CategoryType.EXPENSE);
                selectedCategory.setValue(null);
                return unit;
            case 2:
                // Ids 2 and 3 behave identically, as do 4 and default; only the screen helper used
                // differs between the pairs.
                CategoriesScreenKt.setDialogVisible(state, false);
                selectedCategory.setValue(null);
                return unit;
            case 3:
                CategoriesScreenKt.setDialogVisible(state, false);
                selectedCategory.setValue(null);
                return unit;
            case 4:
                SubcategoriesScreenKt.setDialogVisible(state, false);
                selectedCategory.setValue(null);
                return unit;
            default:
                SubcategoriesScreenKt.setDialogVisible(state, false);
                selectedCategory.setValue(null);
                return unit;
        }
    }
}
