/*
 * Replays one FabBottomNavigationItemNoRipple call for a bottom navigation row. The row scope,
 * enabled flag, click callback, content lambda, modifier, selection flag, icon, fab flag and two
 * colours are captured at construction. They are passed back unchanged, with a single change mask,
 * when invoked with a Composer.
 */
package app.yekan.ui.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FabBottomNavigationUpdater implements Function2 {
    /**
     * Both colours are kept as raw long values and forwarded ninth and tenth.
     */
    public final long $activeColor;
    /**
     * The content is stored as a ComposableLambda and cast to Function2 only at the call site in
     * invoke.
     */
    public final ComposableLambda $content;
    public final long $containerColor;
    public final boolean $enabled;
    public final boolean $fab;
    public final RowScope $this_FabBottomNavigationItemNoRipple;
    public final Function2 $icon;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final boolean $selected;
    public final int $$changed;

    /**
     * The parameter order matches the call, so the row scope comes first and the change mask last.
     */
    public FabBottomNavigationUpdater(RowScope rowScope, boolean z, Function0<Unit> function0, ComposableLambda composableLambda, Modifier modifier, boolean z2, Function2 function2, boolean z3, long j, long j2, int i) {
        this.$this_FabBottomNavigationItemNoRipple = rowScope;
        this.$enabled = z;
        this.$onClick = function0;
        this.$content = composableLambda;
        this.$modifier = modifier;
        this.$selected = z2;
        this.$icon = function2;
        this.$fab = z3;
        this.$containerColor = j;
        this.$activeColor = j2;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the mask is forced before updateChangedFlags. No default mask follows
        // it.
        FabBottomNavigationKt.FabBottomNavigationItemNoRipple(this.$this_FabBottomNavigationItemNoRipple, this.$enabled, this.$onClick, (Function2) this.$content, this.$modifier, this.$selected, this.$icon, this.$fab, this.$containerColor, this.$activeColor, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
