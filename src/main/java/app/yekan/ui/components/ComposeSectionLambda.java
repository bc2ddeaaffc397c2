/*
 * Restarts one of four composables that each take two values, held untyped in first and second and
 * cast back in invoke according to kind. Kind 0 runs a detail icon row, 1 the sample sheet
 * content, 2 the wallet expiry selection, and any other value the global snackbar host. Each case
 * forces the restart with bit 0 of the stored mask.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeSectionLambda implements Function2 {
    // selects which composable this instance restarts
    public final int kind;
    /**
     * Holds the ImageVector for kind 0, the first Function0 for 1, the NavController for 2 and the
     * YekanSnackbarManager for the default kind.
     */
    public final Object first;
    /**
     * Holds the label String for kind 0, the second Function0 for 1, the CreateWalletState for 2
     * and the Modifier for the default kind.
     */
    public final Object second;
    public final int changed;

    /**
     * Argument order is changed mask, kind, then the two values. A value of the wrong type fails
     * with ClassCastException only when invoke casts it.
     */
    public ComposeSectionLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 forces the restarted composable to run its body instead of skipping.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ImageVector imageVector = (ImageVector) this.first;
                CompactTransactionDetailBottomSheetKt.DetailIconRow(imageVector, (String) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SampleBottomSheetKt.SampleBottomSheetContent((Function0) this.first, (Function0) this.second, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NavController navController = (NavController) this.first;
                WalletSelectionBottomSheetKt.createWalletExpirySelection(navController, (CreateWalletState) this.second, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The snackbar host takes one more int after the adjusted mask, and this restart
                // always passes 0 for it.
                YekanSnackbarManagerKt.GlobalYekanSnackbarHost((YekanSnackbarManager) this.first, (Modifier) this.second, composer4, updateChangedFlags4, 0);
                return Unit.INSTANCE;
        }
    }
}
