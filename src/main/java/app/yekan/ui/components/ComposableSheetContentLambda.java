/*
 * Restarts one of seven composables that each take up to three values of different types. The
 * values are held in the untyped fields first, second and third and cast back when invoke runs.
 * Kind decides which composable runs and which type each field must hold: 0 transaction detail
 * tabs, 1 transaction selection list, 2 contact search field, 3 transaction row, 4 tab order
 * sheet, 5 wallet calculator, and any other value the global bottom sheet host. Two constructors
 * fix kind and map their typed arguments to fields, while the general one relies on the caller to
 * match the types.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import app.yekan.data.models.TransactionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableSheetContentLambda implements Function2 {
    // selects which composable this instance restarts
    public final int kind;
    /**
     * Role per kind: a List for 0, 1, 4 and 5, the search String for 2, the TransactionItem for 3
     * and the YekanBottomSheetManager for the default kind.
     */
    public final Object first;
    /**
     * Role per kind: a Function1 for 0, 1, 2 and 4, a Function0 for 3, the NavController for 5 and
     * the Modifier for the default kind.
     */
    public final Object second;
    /**
     * Role per kind: the tab content Function2 for 0, the second List for 1, a Modifier for 2 and
     * 3, the Function0 for 4, the CreateWalletState for 5 and the ComposableLambda for the default
     * kind.
     */
    public final Object third;
    public final int changed;

    /**
     * A value of the wrong type for the chosen kind is not caught here; it fails with
     * ClassCastException only when invoke casts it.
     */
    public ComposableSheetContentLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }

    /**
     * Fixes kind 5. The list goes to first and the NavController to second, the reverse of the
     * argument order, to match what case 5 reads.
     */
    public ComposableSheetContentLambda(NavController navController, List list, CreateWalletState createWalletState, int i) {
        this.kind = 5;
        this.second = navController;
        this.first = list;
        this.third = createWalletState;
        this.changed = i;
    }

    /**
     * Fixes kind 1. The Function1 is the last argument but is stored in second, and the second
     * list goes to third, as case 1 expects.
     */
    public ComposableSheetContentLambda(List list, List list2, int i, Function1 function1) {
        this.kind = 1;
        this.first = list;
        this.third = list2;
        this.second = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 forces the restarted composable to run its body; updateChangedFlags then
                // adjusts the mask for reuse, and every case does the same.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompactTransactionDetailBottomSheetKt.TransactionDetailTabs((List) this.first, (Function1) this.second, (Function2) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The call order is first, third, second, so the selection list gets both lists
                // before the callback.
                CompactTransactionDetailBottomSheetKt.TransactionDetailSelectionList((List) this.first, (List) this.third, (Function1) this.second, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 function1 = (Function1) this.second;
                // Field roles are rotated here: the Modifier in third is passed first and the
                // String in first is the second argument.
                ContactImportBottomSheetKt.ContactSearchField((Modifier) this.third, (String) this.first, function1, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 function0 = (Function0) this.second;
                Modifier modifier = (Modifier) this.third;
                TransactionItemRowKt.transactionItemRow((TransactionItem) this.first, function0, modifier, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TransactionTabOrderBottomSheetKt.TransactionTabOrderBottomSheet((List) this.first, (Function1) this.second, (Function0) this.third, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NavController navController = (NavController) this.second;
                WalletSelectionBottomSheetKt.createWalletCalculator(navController, (List) this.first, (CreateWalletState) this.third, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            // Any kind not matched above, such as 6 or a negative value, reaches the bottom sheet
            // host.
            default:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier2 = (Modifier) this.second;
                ComposableLambda composableLambda = (ComposableLambda) this.third;
                YekanBottomSheetManagerKt.GlobalYekanBottomSheetHost((YekanBottomSheetManager) this.first, modifier2, composableLambda, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
