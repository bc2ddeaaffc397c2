/*
 * Replays one small screen composable from a captured boolean, a callback and a change mask, with
 * $classId choosing the function. Ids 0 to 3 call the AddButton of the subcategories, persons,
 * tags or wallets screen. Any other id calls the savings goals ToggleRow. $callback is stored as
 * the common Function type and cast to Function0 for the buttons or Function1 for the toggle.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.persons.PersonsScreenKt;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;
import app.yekan.presentation.tags.TagsScreenKt;
import app.yekan.presentation.wallets.WalletsScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenDispatchLambda implements Function2 {
    // Selects which screen's composable is invoked
    public final int $classId;
    public final boolean $isExpense;
    /**
     * Its real type depends on the constructor: Function1 from the three-argument one, Function0
     * from the four-argument one.
     */
    public final Function $callback;
    public final int $changed;

    /**
     * Fixes $classId at 4, the default branch, which is the only branch that casts $callback to
     * Function1.
     */
    public ScreenDispatchLambda(int i, boolean z, Function1 function1) {
        this.$classId = 4;
        this.$isExpense = z;
        this.$callback = function1;
        this.$changed = i;
    }

    /**
     * Returns Unit; the Integer argument is unused, and each branch sets bit 0 of the captured
     * mask before updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int $composable = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SubcategoriesScreenKt.AddButton((Function0) this.$callback, this.$isExpense, composer, $composable);
                return Unit.INSTANCE;
            case 1:
                int $composable2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                PersonsScreenKt.AddButton((Function0) this.$callback, this.$isExpense, composer, $composable2);
                return Unit.INSTANCE;
            case 2:
                int $composable3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                TagsScreenKt.AddButton((Function0) this.$callback, this.$isExpense, composer, $composable3);
                return Unit.INSTANCE;
            case 3:
                int $composable4 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                WalletsScreenKt.AddButton((Function0) this.$callback, this.$isExpense, composer, $composable4);
                return Unit.INSTANCE;
            default:
                int $composable5 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // ToggleRow takes the flag first and the callback second, the reverse of the
                // AddButton calls.
                SavingsGoalsScreenKt.ToggleRow(this.$isExpense, (Function1) this.$callback, composer, $composable5);
                return Unit.INSTANCE;
        }
    }

    /**
     * For ids 0 to 3; an id of 4 or more would send a Function0 to the Function1 cast in the
     * default branch.
     */
    public ScreenDispatchLambda(boolean z, Function0 function0, int i, int i2) {
        this.$classId = i2;
        this.$callback = function0;
        this.$isExpense = z;
        this.$changed = i;
    }
}
