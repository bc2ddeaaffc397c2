/*
 * Re-runs CurrencySelectorButton with the captured currency, currency list, selection callback,
 * modifier and content colour when Compose calls it with a Composer. The changed Integer it
 * receives is cast but not read, because the captured flags are forwarded instead.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CurrencySheetRecomposer implements Function2 {
    public final Currency currency;
    public final List currencies;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final long contentColor;
    public final int changedFlags;
    /**
     * Default-parameter mask, passed on unchanged so the same parameters fall back to their
     * defaults on every re-run.
     */
    public final int defaultFlags;

    public CurrencySheetRecomposer(Currency currency, List currencies, Function1 onSelect, Modifier modifier, long contentColor, int changedFlags, int defaultFlags) {
        this.currency = currency;
        this.currencies = currencies;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.contentColor = contentColor;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The force bit is set on the captured changed word only, while defaultFlags is forwarded
        // exactly as captured.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        long contentColor = this.contentColor;
        int defaultFlags = this.defaultFlags;
        CurrencySelectionBottomSheetKt.CurrencySelectorButton(this.currency, this.currencies, this.onSelect, this.modifier, contentColor, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
