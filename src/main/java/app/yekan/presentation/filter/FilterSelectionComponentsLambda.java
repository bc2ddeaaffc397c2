/*
 * Calls again one of three composables that share one signature: an item list, a selected set and
 * a select callback. kind chooses which one is called, and the stored flags become its changed
 * mask after bit 0 is set.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterSelectionComponentsLambda implements Function2 {
    /**
     * 0 selects FilterSelectionList, 1 selects FilterSelectionRow, and any other value selects
     * FilterSelectionGrid.
     */
    public final int kind;
    public final ArrayList items;
    public final Set selectedSet;
    public final Function1 onSelect;
    public final int flags;

    /**
     * kind comes last, after flags, so swapping the two int arguments changes both the target and
     * the mask.
     */
    public FilterSelectionComponentsLambda(final ArrayList items, final Set selectedSet, final Function1 onSelect, final int flags, final int kind) {
        this.kind = kind;
        this.items = items;
        this.selectedSet = selectedSet;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            default: {
                final Composer composer = (Composer) composerArg;
                ((Number) changed).getClass();
                // The parameter changed is reused to hold the new mask. Here it is boxed as an
                // Integer, and the (int) cast below unboxes it.
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                // items and selectedSet are passed as the captured instances. Nothing here copies
                // them.
                FilterSelectionComponentsKt.FilterSelectionGrid(this.items, this.selectedSet, this.onSelect, composer, (int) changed);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer) composerArg;
                ((Number) changed).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                FilterSelectionComponentsKt.FilterSelectionRow(this.items, this.selectedSet, this.onSelect, composer, (int) changed);
                return Unit.INSTANCE;
            }
            // The three branches differ only in which function they call.
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Number) changed).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                FilterSelectionComponentsKt.FilterSelectionList(this.items, this.selectedSet, this.onSelect, composer, (int) changed);
                return Unit.INSTANCE;
            }
        }
    }
}
