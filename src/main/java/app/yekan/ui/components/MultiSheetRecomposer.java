/*
 * Each branch casts the single captured payload to the type its composable takes. It then calls
 * that composable with the composer and the forced changed flags: currencySummaryCard, FabSpacer,
 * createWalletSmsService or YekanRoutingBottomSheet.
 */
package app.yekan.ui.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared restart lambda; switchIndex picks which composable is re-invoked with the payload.
public final class MultiSheetRecomposer implements Function2 {
    public final int switchIndex;
    /**
     * Untyped: a DailyCurrencySummary for index 0, a RowScope for 1, a NavController for 2 and a
     * Function0 for any other index. A mismatch throws ClassCastException in the branch.
     */
    public final Object payload;
    public final int changedFlags;

    public MultiSheetRecomposer(Object payload, int changedFlags, int switchIndex) {
        this.switchIndex = switchIndex;
        this.payload = payload;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        int changedFlags = this.changedFlags;
        int switchIndex = this.switchIndex;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (switchIndex) {
            case 0:
                int zero = DailyTransactionSummaryBottomSheetKt.zero;
                DailyTransactionSummaryBottomSheetKt.currencySummaryCard((DailyCurrencySummary) payload, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 1:
                FabBottomNavigationKt.FabSpacer((RowScope) payload, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 2:
                WalletSelectionBottomSheetKt.createWalletSmsService((NavController) payload, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            // Any index above 2, or below 0, lands here and treats the payload as a Function0.
            default:
                Function0 action = (Function0) payload;
                YekanRoutingBottomSheetKt.YekanRoutingBottomSheet(action, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
        }
    }
}
