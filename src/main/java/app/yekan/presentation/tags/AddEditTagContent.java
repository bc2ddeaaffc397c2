/*
 * Recomposition restart block for AddEditTagContent. It keeps every argument of the first call
 * and, when Compose re-runs the scope, calls AddEditTagContent again with the new Composer. The
 * Integer passed to invoke is ignored.
 */
package app.yekan.presentation.tags;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddEditTagContent implements Function2<Composer, Integer, Unit> {
    public final String title;

    public final String subtitle;

    public final String hint;

    public final List items;

    public final String selected;

    public final boolean enabled;

    public final Function2<String, String, Unit> onSelect;

    public final boolean isLoading;

    public final Modifier modifier;

    /**
     * Changed mask from the original call; before each replay bit 0 is set and the result goes
     * through updateChangedFlags.
     */
    public final int changed;

    public AddEditTagContent(String title, String subtitle, String hint, List items, String selected, boolean enabled, Function2<String, String, Unit> onSelect, boolean isLoading, Modifier modifier, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.items = items;
        this.selected = selected;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.isLoading = isLoading;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer comp, Integer composerFlags) {
        // The trailing 0 is the defaults mask, so no parameter is treated as defaulted on replay.
        AddEditTagViewKt.AddEditTagContent(title, subtitle, hint, items, selected, enabled, onSelect, isLoading, modifier, comp, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
        return Unit.INSTANCE;
    }
}
