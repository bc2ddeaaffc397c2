/*
 * One restart lambda shared by two composables: switchIndex 0 re-runs edgeToEdgeTopAppBar and 1
 * re-runs YekanFloatingActionButton. Both get the captured modifier, colours, elevation and flags.
 * The constructor used fixes switchIndex, and with it the real types held in the untyped first,
 * second and third fields, which invoke casts back to match.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class EdgeToEdgeRecomposer implements Function2 {
    public final int switchIndex;
    /**
     * Holds a Function2 title slot for the top bar or an ImageVector for the button. Only the
     * matching branch casts it, so a value that disagrees with switchIndex throws
     * ClassCastException there.
     */
    public final Object first;
    public final Object second;
    /**
     * Typed as Function so it can hold either a Function3 slot for the bar or a Function0 click
     * action for the button.
     */
    public final Function third;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final int changedFlags;
    public final int defaultFlags;

    public EdgeToEdgeRecomposer(Function2 first, Modifier modifier, Function2 second, Function3 third, long containerColor, long contentColor, float elevation, int changedFlags, int defaultFlags) {
        // Top-bar case: first and second are Function2 slots and third is a Function3, matching
        // the casts in the switchIndex 0 branch.
        this.switchIndex = 0;
        this.first = first;
        this.modifier = modifier;
        this.second = second;
        this.third = third;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public EdgeToEdgeRecomposer(ImageVector icon, String label, Function0 onClick, Modifier modifier, long containerColor, long contentColor, float elevation, int changedFlags, int defaultFlags) {
        // Button case: icon, label and onClick land in first, second and third, matching the casts
        // in the default branch.
        this.switchIndex = 1;
        this.first = icon;
        this.second = label;
        this.third = onClick;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchIndex) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Forces the low changed bit so the re-run recomposes. defaultFlags is forwarded
                // as captured.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                float elevation = this.elevation;
                int defaultFlags = this.defaultFlags;
                EdgeToEdgeScaffoldKt.edgeToEdgeTopAppBar((Function2) this.first, this.modifier, (Function2) this.second, (Function3) this.third, this.containerColor, this.contentColor, elevation, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            // Any switchIndex other than 0 lands here. The second constructor sets 1, so objects
            // built by it always take this branch.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                float elevation = this.elevation;
                int defaultFlags = this.defaultFlags;
                YekanFloatingActionButtonKt.YekanFloatingActionButton((ImageVector) this.first, (String) this.second, (Function0) this.third, this.modifier, this.containerColor, this.contentColor, elevation, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
