/*
 * Replays one of three image composables chosen by kind. All three take the same content
 * description, modifier, resource id, tint, placeholder slot and error slot. Kind 0 calls
 * GlideImageView, kind 1 calls SmartImageView, and any other kind calls SvgImageView, which also
 * receives a trailing 0.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageViewUpdater implements Function2 {
    public final int kind;
    public final int $$changed;
    public final String $contentDescription;
    public final Function2 $error;
    public final Modifier $modifier;
    public final Function2 $placeholder;
    /**
     * The resource id is forwarded unchanged to whichever view is chosen.
     */
    public final int $resourceId;
    public final Color $tint;

    /**
     * kind is the last constructor argument, after the change mask. The other arguments follow the
     * order of the view calls.
     */
    public ImageViewUpdater(String str, Modifier modifier, int i, Color color, Function2 function2, Function2 function22, int i2, int i3) {
        this.kind = i3;
        this.$contentDescription = str;
        this.$modifier = modifier;
        this.$resourceId = i;
        this.$tint = color;
        this.$placeholder = function2;
        this.$error = function22;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The placeholder and error slots are read once before the switch, because every branch
        // passes them fifth and sixth.
        Function2 function2 = this.$placeholder;
        Function2 function22 = this.$error;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                GlideImageViewKt.GlideImageView(this.$contentDescription, this.$modifier, this.$resourceId, this.$tint, function2, function22, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                SmartImageViewKt.SmartImageView(this.$contentDescription, this.$modifier, this.$resourceId, this.$tint, function2, function22, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            // The default branch covers kind 2 and any other value. Only this branch adds the
            // extra 0 argument.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                SvgImageViewKt.SvgImageView(this.$contentDescription, this.$modifier, this.$resourceId, this.$tint, function2, function22, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
                return Unit.INSTANCE;
        }
    }
}
