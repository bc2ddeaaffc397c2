/*
 * Restarts one of two composables that share a boolean and one other value. Kind 0 shows the
 * transaction detail header for a TransactionItem, and kind 1 a selection skeleton item for a
 * Modifier. Each constructor fixes the kind, and invoke casts the payload back.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.TransactionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransactionItemSheetLambda implements Function2 {
    // 0 for a transaction item, 1 for a modifier
    public final int kind;
    public final Object payload;
    /**
     * Passed as the second argument to the header but as the first to the skeleton item.
     */
    public final boolean flag;
    public final int changed;

    /**
     * Argument order is modifier, changed mask, flag, while the other constructor takes item,
     * flag, changed mask; the argument types alone tell the two apart.
     */
    public TransactionItemSheetLambda(Modifier modifier, int i, boolean z) {
        this.kind = 1;
        this.flag = z;
        this.payload = modifier;
        this.changed = i;
    }

    public TransactionItemSheetLambda(TransactionItem transactionItem, boolean z, int i) {
        this.kind = 0;
        this.payload = transactionItem;
        this.flag = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 forces the restarted composable to run its body.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompactTransactionDetailBottomSheetKt.TransactionDetailHeader((TransactionItem) this.payload, this.flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Reached only for kind 1, since the constructors set no other kind.
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SelectionBottomSheetKt.SelectionSkeletonItem(this.flag, (Modifier) this.payload, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
