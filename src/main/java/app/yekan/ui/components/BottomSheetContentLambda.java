/*
 * Restarts one of seven modifier-only composables for the Compose runtime. An instance captures a
 * Modifier, the caller's changed mask and a kind number, and each invoke call with a Composer runs
 * again the composable that kind selects. Kinds 0 to 5 pick the transaction placeholder, contact
 * skeleton, account skeleton, session skeleton, date-header shimmer and item shimmer. Every other
 * value falls through to the network status indicator.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomSheetContentLambda implements Function2 {
    /**
     * Changed mask the composable received on its first run; every restart reuses it unchanged.
     */
    public final int changed;
    // selects which composable this instance restarts
    public final int kind;
    public final Modifier modifier;

    /**
     * Argument order is modifier, changed mask, kind, which differs from the field order, so
     * callers must pass the mask second.
     */
    public BottomSheetContentLambda(Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.modifier = modifier;
        this.changed = i;
    }

    /**
     * The second argument is the runtime's own changed value; it is unboxed but ignored, and the
     * stored mask is used instead. Returns Unit because the composable's only result is the UI it
     * emits.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Setting bit 0, Compose's force flag, before updateChangedFlags makes the
                // restarted composable run its body rather than skip. updateChangedFlags then
                // adjusts the remaining parameter bits for reuse.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompactTransactionDetailBottomSheetKt.TransactionDetailPlaceholder(this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContactImportBottomSheetKt.ContactItemSkeleton(this.modifier, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SelectionBottomSheetKt.AccountSelectionSkeletonItem(this.modifier, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SessionsBottomSheetKt.SessionSkeletonItem(this.modifier, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TransactionShimmerKt.TransactionDateHeaderShimmer(this.modifier, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TransactionShimmerKt.TransactionItemShimmer(this.modifier, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            // Any kind outside 0 to 5, including negative values, lands here.
            default:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                YekanBottomSheetKt.showNetworkStatusIndicator(this.modifier, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
