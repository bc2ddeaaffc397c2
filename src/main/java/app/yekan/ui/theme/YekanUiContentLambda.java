/*
 * Holds every argument of one yekanOutlinedTextField call and replays that call when invoked with
 * a composer, so the text field can be composed again with the same label, callbacks, slots, state
 * booleans and bit masks. Only the composer comes from the caller; the second argument is
 * null-checked and otherwise ignored.
 */
package app.yekan.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class YekanUiContentLambda implements Function2 {
    public final String label;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final Function2 leading;
    public final Function2 trailing;
    public final Function2 prefix;
    public final Function2 suffix;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean isError;
    /**
     * flags, changed, changed2 and changed3 are bit masks handed back to yekanOutlinedTextField,
     * and only changed and changed2 are rewritten on the way.
     */
    public final int flags;
    public final int changed;
    public final int changed2;
    public final int changed3;

    public YekanUiContentLambda(String label, Function1 onValueChange, Modifier modifier, Function2 leading, Function2 trailing, Function2 prefix, Function2 suffix, boolean enabled, boolean readOnly, boolean isError, int flags, int changed, int changed2, int changed3) {
        this.label = label;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.leading = leading;
        this.trailing = trailing;
        this.prefix = prefix;
        this.suffix = suffix;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.isError = isError;
        this.flags = flags;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first mask gets its lowest bit forced on before updateChangedFlags. changed2 is
        // updated without that bit, and flags and changed3 pass through as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        int flags = this.flags;
        int changed3 = this.changed3;
        YekanUiContractKt.yekanOutlinedTextField(this.label, this.onValueChange, this.modifier, this.leading, this.trailing, this.prefix, this.suffix, this.enabled, this.readOnly, this.isError, flags, composer, updateChangedFlags, updateChangedFlags2, changed3);
        return Unit.INSTANCE;
    }
}
