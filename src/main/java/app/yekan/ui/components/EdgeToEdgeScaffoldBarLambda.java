/*
 * Replays one of two bottom bar composables from the same set of stored arguments: modifier,
 * container and content colours, elevation, content and a changed mask. The mode chosen at
 * construction decides the target, edgeToEdgeBottomNavigation for 0 and FabBottomNavigation for
 * anything else. In both branches the incoming changed value is ignored and the stored mask is
 * rebuilt with its lowest bit set.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EdgeToEdgeScaffoldBarLambda implements Function2 {
    /**
     * 0 selects edgeToEdgeBottomNavigation; every other value selects FabBottomNavigation.
     */
    public final int mode;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final ComposableLambda content;
    public final int changedFlags;

    /**
     * mode is the last constructor parameter even though it is the first field assigned.
     */
    public EdgeToEdgeScaffoldBarLambda(Modifier modifier, long containerColor, long contentColor, float elevation, ComposableLambda content, int changedFlags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                float barElevation = this.elevation;
                ComposableLambda barContent = this.content;
                // The stored ComposableLambda is cast to Function3 before the call; the same cast
                // happens in the other branch.
                EdgeToEdgeScaffoldKt.edgeToEdgeBottomNavigation(this.modifier, this.containerColor, this.contentColor, barElevation, (Function3) barContent, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                float fabElevation = this.elevation;
                ComposableLambda fabContent = this.content;
                // FabBottomNavigation receives one extra trailing argument, a literal 0, which the
                // bottom navigation branch does not pass.
                FabBottomNavigationKt.FabBottomNavigation(this.modifier, this.containerColor, this.contentColor, fabElevation, (Function3) fabContent, composer2, updateChangedFlags2, 0);
                return Unit.INSTANCE;
        }
    }
}
