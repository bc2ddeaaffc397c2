/*
 * Holds the arguments of one EnhancedBankIcon call (bank, bank list, config manager, size and
 * modifier) and replays that call when invoke is given a Composer. The stored changed mask gets
 * its lowest bit set and goes through updateChangedFlags, while the changed value passed to invoke
 * is read and ignored.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Bank;
import app.yekan.data.preferences.ConfigManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BankIconLambda implements Function2 {
    public final Bank bank;
    public final List bankList;
    public final ConfigManager configManager;
    public final float size;
    public final Modifier modifier;
    public final int changedFlags;

    public BankIconLambda(Bank bank, List bankList, ConfigManager configManager, float size, Modifier modifier, int changedFlags) {
        this.bank = bank;
        this.bankList = bankList;
        this.configManager = configManager;
        this.size = size;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // No defaults mask is kept, so the icon call receives only this one rebuilt mask after the
        // Composer.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Bank bank = this.bank;
        float size = this.size;
        Modifier modifier = this.modifier;
        EnhancedBankIconKt.EnhancedBankIcon(bank, this.bankList, this.configManager, size, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
