/*
 * Captures the arguments of a button call and, when invoked with a composer, calls
 * yekanOutlinedButton for kind 0 or yekanButton for any other kind. Both branches take the same
 * steps: they set the lowest bit of changed, run it through updateChangedFlags, and pass changed2
 * unchanged as the last argument. The second invoke argument is only null-checked.
 */
package app.yekan.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class YekanUiContractLambda implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function2 content;
    public final int changed;
    public final int changed2;
    /**
     * kind is fixed by the constructor, so one instance always calls the same button function.
     */
    public final int kind;

    public YekanUiContractLambda(Function0 onClick, Modifier modifier, boolean enabled, Function2 content, int changed, int changed2, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Modifier modifier;
        boolean enabled;
        Function2 content;
        Function0 onClick;
        int defaults;
        int changedFlags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // changed | 1 forces the lowest bit on; for changed = 4, the value given to
                // updateChangedFlags is 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                content = this.content;
                int outlinedDefaults = this.changed2;
                onClick = this.onClick;
                modifier = this.modifier;
                enabled = this.enabled;
                defaults = outlinedDefaults;
                changedFlags = updateChangedFlags;
                // The button calls take enabled before modifier, while the constructor takes
                // modifier first. Fields are matched to arguments by name, not by position.
                YekanUiContractKt.yekanOutlinedButton(onClick, enabled, modifier, content, composer, changedFlags, defaults);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                content = this.content;
                int buttonDefaults = this.changed2;
                onClick = this.onClick;
                modifier = this.modifier;
                enabled = this.enabled;
                defaults = buttonDefaults;
                changedFlags = updateChangedFlags2;
                YekanUiContractKt.yekanButton(onClick, enabled, modifier, content, composer2, changedFlags, defaults);
                return Unit.INSTANCE;
        }
    }
}
