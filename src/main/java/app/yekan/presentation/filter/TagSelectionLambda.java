/*
 * Calls again one of two tag-row composables with the same captured tag, selection flag, click
 * callback and modifier. Kind 0 calls TagFilterItem and any other kind calls TagSelectionItem.
 * Both receive the stored flags with bit 0 set, passed through updateChangedFlags.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Tag;
import app.yekan.ui.components.TagSelectionBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TagSelectionLambda implements Function2 {
    public final int kind;
    public final Tag tag;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    /**
     * kind comes last, after flags. Swapping the two int arguments changes both the target
     * composable and the mask.
     */
    public TagSelectionLambda(final Tag tag, final boolean selected, final Function0 onClick, final Modifier modifier, final int flags, final int kind) {
        this.kind = kind;
        this.tag = tag;
        this.selected = selected;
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
                // Overwrites the incoming changed value, which is only cast. For flags 2, this
                // passes updateChangedFlags(3).
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Tag tag = this.tag;
                final Function0 onClick = this.onClick;
                final Modifier modifier = this.modifier;
                // TagSelectionItem takes no defaults mask, so the call ends with the changed mask.
                TagSelectionBottomSheetKt.TagSelectionItem(tag, this.selected, onClick, modifier, composer, (int) changed);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Number) changed).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Tag tag = this.tag;
                final Function0 onClick = this.onClick;
                final Modifier modifier = this.modifier;
                // The same argument list as the default branch, sent to the filter variant.
                FilterSelectionComponentsKt.TagFilterItem(tag, this.selected, onClick, modifier, composer, (int) changed);
                return Unit.INSTANCE;
            }
        }
    }
}
