/*
 * Re-runs YekanSnackbar for switchIndex 0, or YekanSnackbarHost for any other index. Either one
 * gets the same captured data, action, modifier and forced changed flags. Both composables take
 * identical argument lists, so one set of fields serves both.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SnackbarRecomposer implements Function2 {
    public final int switchIndex;
    public final YekanSnackbarData data;
    public final Function0 onAction;
    public final Modifier modifier;
    /**
     * Changed bits of the original call. The low force bit is set on each re-run before
     * updateChangedFlags.
     */
    public final int changedFlags;

    public SnackbarRecomposer(YekanSnackbarData data, Function0 onAction, Modifier modifier, int changedFlags, int switchIndex) {
        this.switchIndex = switchIndex;
        this.data = data;
        this.onAction = onAction;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        YekanSnackbarData data = this.data;
        Modifier modifier = this.modifier;
        Function0 onAction = this.onAction;
        int changedFlags = this.changedFlags;
        int switchIndex = this.switchIndex;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (switchIndex) {
            case 0:
                YekanSnackbarKt.YekanSnackbar(data, onAction, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            // Any index other than 0, not just 1, re-runs the host.
            default:
                YekanSnackbarKt.YekanSnackbarHost(data, onAction, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
        }
    }
}
