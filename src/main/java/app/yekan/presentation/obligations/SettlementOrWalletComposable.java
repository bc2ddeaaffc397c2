/*
 * Restart lambda shared by two list-item composables. Variant 0 replays
 * ObligationsScreenKt.SettlementCard for a settlement and its Currency, and variant 1 replays
 * WalletsScreenKt.WalletItem for a wallet and its WalletType. Each constructor fixes the variant
 * and fills the shared fields, whose runtime types depend on that variant. invoke unboxes the
 * Integer, forces bit 0 in the first changed mask only, and forwards the rest in each callee's own
 * argument order.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.local.entities.ObligationSettlementEntity;
import app.yekan.data.models.Currency;
import app.yekan.data.models.Wallet;
import app.yekan.data.models.WalletType;
import app.yekan.data.preferences.ConfigManager;
import app.yekan.presentation.wallets.WalletsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettlementOrWalletComposable implements Function2 {
    /**
     * Set only by the constructors, to 0 for a settlement and 1 for a wallet; invoke treats any
     * non-zero value as the wallet case.
     */
    public final int variant;
    /**
     * Holds a Settlement or a Wallet; itemType holds the matching Currency or WalletType.
     */
    public final Object item;
    public final Object itemType;
    public final List list;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    // Function1 for a settlement, List for a wallet
    public final Object callbackOrList;
    // Function2 for a settlement, ConfigManager for a wallet
    public final Object callbackOrConfig;
    public final int changed;
    /**
     * Second changed mask, which goes through updateChangedFlags without bit 0 forced.
     */
    public final int changed1;

    /**
     * Settlement variant. Parameter order is item, currency, list, three flags, three actions,
     * then a Function1 and a Function2 that are stored in the dual-purpose fields.
     */
    public SettlementOrWalletComposable(ObligationSettlementEntity settlement, Currency currency, List list, boolean z, boolean z2, boolean z3, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function2 function2, int i, int i2) {
        this.variant = 0;
        this.item = settlement;
        this.itemType = currency;
        this.list = list;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.thirdFlag = z3;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.callbackOrList = function1;
        this.callbackOrConfig = function2;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0: {
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // SettlementCard takes the three flags before the three actions, so the order here
                // differs from the wallet call.
                ObligationsScreenKt.SettlementCard((ObligationSettlementEntity) this.item, (Currency) this.itemType, this.list, this.firstFlag, this.secondFlag, this.thirdFlag, this.firstAction, this.secondAction, this.thirdAction, (Function1) this.callbackOrList, (Function2) this.callbackOrConfig, composer, updateChangedFlags, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // WalletItem takes the second List and the ConfigManager right after list, and the
                // actions before the flags. A cast fails with ClassCastException if a field holds
                // the other variant's type.
                WalletsScreenKt.WalletItem((Wallet) this.item, (WalletType) this.itemType, this.list, (List) this.callbackOrList, (ConfigManager) this.callbackOrConfig, this.firstAction, this.secondAction, this.thirdAction, this.firstFlag, this.secondFlag, this.thirdFlag, composer, updateChangedFlags3, updateChangedFlags4);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Wallet variant. Its parameter order already matches WalletItem's, with the actions before
     * the flags.
     */
    public SettlementOrWalletComposable(Wallet wallet, WalletType walletType, List list, List list2, ConfigManager configManager, Function0 function0, Function0 function02, Function0 function03, boolean z, boolean z2, boolean z3, int i, int i2) {
        this.variant = 1;
        this.item = wallet;
        this.itemType = walletType;
        this.list = list;
        this.callbackOrList = list2;
        this.callbackOrConfig = configManager;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.thirdFlag = z3;
        this.changed = i;
        this.changed1 = i2;
    }
}
