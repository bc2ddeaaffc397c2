/*
 * Stores the six arguments of one BankIconWithFallback call plus two change masks, and issues that
 * call again against the Composer given to invoke.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import app.yekan.data.models.Bank;
import app.yekan.data.preferences.ConfigManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BankIconUpdater implements Function2 {
    public final Bank $bank;
    public final Color $borderColor;
    public final boolean $circleCropped;
    public final ConfigManager $config;
    public final Modifier $modifier;
    public final int $size;
    public final int $$changed;
    public final int $$changed1;

    /**
     * The bank, modifier, size, crop flag, border colour and config arrive in the same order
     * invoke passes them on. The border colour is held as a Color object rather than as a long.
     */
    public BankIconUpdater(Bank bank, Modifier modifier, int i, boolean z, Color color, ConfigManager configManager, int i2, int i3) {
        this.$bank = bank;
        this.$modifier = modifier;
        this.$size = i;
        this.$circleCropped = z;
        this.$borderColor = color;
        this.$config = configManager;
        this.$$changed = i2;
        this.$$changed1 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The lowest bit of $$changed is forced before updateChangedFlags. $$changed1 is handed
        // over raw, with no updateChangedFlags call.
        BankIconKt.BankIconWithFallback(this.$bank, this.$modifier, this.$size, this.$circleCropped, this.$borderColor, this.$config, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return Unit.INSTANCE;
    }
}
