/*
 * Restart lambda for one wallet type item. It captures the type, icon, item list, selected and
 * enabled flags, click callback, modifier and the caller's changed flags. On each invocation by
 * Compose, it calls WalletTypeSelectorKt.WalletTypeItem again with those same values and the
 * Composer it is given.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.data.models.WalletType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WalletTypeSelectorContent implements Function2 {
    public final WalletType walletType;
    public final ImageVector icon;
    public final List items;
    public final boolean selected;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public WalletTypeSelectorContent(WalletType walletType, ImageVector icon, List items, boolean selected, boolean enabled, Function0 onClick, Modifier modifier, int changed) {
        this.walletType = walletType;
        this.icon = icon;
        this.items = items;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 with | 1 before updateChangedFlags makes Compose treat the rerun as
        // forced, so WalletTypeItem does not skip because its captured arguments look unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WalletTypeSelectorKt.WalletTypeItem(this.walletType, this.icon, this.items, this.selected, this.enabled, this.onClick, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
