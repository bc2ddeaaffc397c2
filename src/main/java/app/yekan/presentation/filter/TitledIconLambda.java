/*
 * Calls again one of two title-and-icon action composables with the same captured title, icon,
 * click callback and modifier. Kind 0 calls FilterActionItem and any other kind calls
 * HomeActionItem. The stored flags supply the changed mask.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.presentation.main.HomeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledIconLambda implements Function2 {
    public final int kind;
    public final String title;
    public final ImageVector icon;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    /**
     * kind comes last, after flags. Passing the two ints in the wrong order changes both the
     * target composable and the mask.
     */
    public TitledIconLambda(final String title, final ImageVector icon, final Function0 onClick, final Modifier modifier, final int flags, final int kind) {
        this.kind = kind;
        this.title = title;
        this.icon = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            default: {
                final Composer composer = (Composer) composerArg;
                ((Number) changed).getClass();
                // The stored mask gets bit 0 set and is passed through updateChangedFlags. For
                // flags 4, this is updateChangedFlags(5). The incoming changed value is only cast.
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final String title = this.title;
                final ImageVector icon = this.icon;
                final Function0 onClick = this.onClick;
                final Modifier modifier = this.modifier;
                // The argument order is title, icon, callback, modifier, composer, mask. The
                // targets take no defaults mask.
                HomeScreenKt.HomeActionItem(title, icon, onClick, modifier, composer, (int) changed);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Number) changed).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final String title = this.title;
                final ImageVector icon = this.icon;
                final Function0 onClick = this.onClick;
                final Modifier modifier = this.modifier;
                // The same arguments as the default branch, sent to FilterActionItem.
                FilterScreenKt.FilterActionItem(title, icon, onClick, modifier, composer, (int) changed);
                return Unit.INSTANCE;
            }
        }
    }
}
