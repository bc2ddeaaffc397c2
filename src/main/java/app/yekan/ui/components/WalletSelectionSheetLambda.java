/*
 * Restarts the bank item composable for a wallet creation list with the bank, selected flag,
 * ConfigManager, click callback and modifier captured in the constructor. They are passed in that
 * order with the Composer and the changed mask with bit 0 forced.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Bank;
import app.yekan.data.preferences.ConfigManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WalletSelectionSheetLambda implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final Bank bank;
    public final boolean selected;
    public final ConfigManager configManager;

    public WalletSelectionSheetLambda(Bank bank, boolean z, ConfigManager configManager, Function0 function0, Modifier modifier, int i) {
        this.bank = bank;
        this.selected = z;
        this.configManager = configManager;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // updateChangedFlags adjusts the mask after bit 0 is set, so the item runs its body
        // instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WalletSelectionBottomSheetKt.createWalletBankItem(this.bank, this.selected, this.configManager, this.onClick, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
