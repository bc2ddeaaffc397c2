/*
 * Restarts one of two wallet creation steps that take the same four values: kind 0 runs the bank
 * selection and any other kind the bank details. Both receive the NavController, list,
 * ConfigManager and CreateWalletState in that order, with the Composer and a forced mask.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import app.yekan.data.preferences.ConfigManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WalletSelectionContentLambda implements Function2 {
    public final int changed;
    public final int kind;
    public final ConfigManager configManager;
    public final List items;
    public final NavController navController;
    public final CreateWalletState walletState;

    /**
     * Argument order is NavController, list, ConfigManager, state, changed mask, then kind.
     */
    public WalletSelectionContentLambda(NavController navController, List list, ConfigManager configManager, CreateWalletState createWalletState, int i, int i2) {
        this.kind = i2;
        this.navController = navController;
        this.items = list;
        this.configManager = configManager;
        this.walletState = createWalletState;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 forces the restarted step to run its body, and updateChangedFlags adjusts
                // the remaining bits for reuse.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WalletSelectionBottomSheetKt.createWalletBankSelection(this.navController, this.items, this.configManager, this.walletState, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Every kind other than 0 selects the details step.
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WalletSelectionBottomSheetKt.createWalletBankDetails(this.navController, this.items, this.configManager, this.walletState, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
