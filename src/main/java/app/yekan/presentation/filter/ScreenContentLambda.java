/*
 * Calls again one of five bar and button composables. Each takes a callback, the composer, an int
 * and a changed mask. kind picks the target, and the mask is computed once before the switch.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.main.HomeScreenKt;
import app.yekan.presentation.main.MainScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    /**
     * Passed as the third argument of every target, just before the mask.
     */
    public final int stage;
    public final Function0 onClick;
    public final int flags;

    /**
     * The int arguments come in this order: stage, then flags, then kind.
     */
    public ScreenContentLambda(final int stage, final Function0 onClick, final int flags, final int kind) {
        this.kind = kind;
        this.stage = stage;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Computed before the switch because every branch needs it: flags with bit 0 set, then
        // updateChangedFlags. For example, flags 4 gives updateChangedFlags(5).
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        switch (this.kind) {
            // default falls into case 4, so any kind outside 0 to 3 also draws MainActionButton.
            default:
            case 4: {
                final Function0 onClick = this.onClick;
                final int stage = this.stage;
                MainScreenKt.MainActionButton(onClick, composer, stage, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                final Function0 onClick = this.onClick;
                final int stage = this.stage;
                MainScreenKt.MainBottomBar(onClick, composer, stage, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Kind 3 draws MainBottomBar, 2 draws MainTopBar, 1 draws HomeTopBar and 0 draws
            // FilterTopBar.
            case 2: {
                final Function0 onClick = this.onClick;
                final int stage = this.stage;
                MainScreenKt.MainTopBar(onClick, composer, stage, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Function0 onClick = this.onClick;
                final int stage = this.stage;
                HomeScreenKt.HomeTopBar(onClick, composer, stage, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                final Function0 onClick = this.onClick;
                final int stage = this.stage;
                FilterScreenKt.FilterTopBar(onClick, composer, stage, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
