/*
 * Restarts the wallet selection item composable with the values captured by the constructor: the
 * wallet, its type, two lists, the ConfigManager, enabled flag, dismiss callback and modifier.
 * They are passed in constructor order, followed by the Composer and the changed mask with bit 0
 * set to force the body to run.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Wallet;
import app.yekan.data.models.WalletType;
import app.yekan.data.preferences.ConfigManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WalletSelectionSheetContentLambda implements Function2 {
    public final ConfigManager configManager;
    public final boolean isEnabled;
    public final Function0 onDismiss;
    public final Modifier modifier;
    public final int changed;
    public final Wallet wallet;
    public final WalletType walletType;
    /**
     * The two lists keep their constructor positions: the first list argument is passed third and
     * the second fourth.
     */
    public final List firstList;
    public final List secondList;

    public WalletSelectionSheetContentLambda(Wallet wallet, WalletType walletType, List list, List list2, ConfigManager configManager, boolean z, Function0 function0, Modifier modifier, int i) {
        this.wallet = wallet;
        this.walletType = walletType;
        this.firstList = list;
        this.secondList = list2;
        this.configManager = configManager;
        this.isEnabled = z;
        this.onDismiss = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored mask is the one from the first run; the runtime's own int argument is unboxed
        // and ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WalletSelectionBottomSheetKt.walletSelectionItem(this.wallet, this.walletType, this.firstList, this.secondList, this.configManager, this.isEnabled, this.onDismiss, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
