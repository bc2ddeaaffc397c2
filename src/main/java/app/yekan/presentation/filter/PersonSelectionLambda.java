/*
 * Calls again one of two person-row composables with the same captured person, selection flag,
 * click callback and modifier. Kind 0 calls PersonFilterItem and any other kind calls
 * PersonSelectionItem. In both, the changed mask comes from the stored flags with bit 0 set.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Person;
import app.yekan.ui.components.PersonSelectionBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PersonSelectionLambda implements Function2 {
    public final int kind;
    public final Person person;
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    /**
     * kind comes last, after flags. Swapping the two ints silently changes both the target
     * composable and the mask.
     */
    public PersonSelectionLambda(final Person person, final boolean selected, final Function0 onClick, final Modifier modifier, final int flags, final int kind) {
        this.kind = kind;
        this.person = person;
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
                // changed is reassigned from the incoming value to the stored mask. For flags 6,
                // this passes updateChangedFlags(7).
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Person person = this.person;
                final Function0 onClick = this.onClick;
                final Modifier modifier = this.modifier;
                // The trailing 0 is PersonSelectionItem's defaults mask, so every parameter is
                // taken as passed.
                PersonSelectionBottomSheetKt.PersonSelectionItem(person, this.selected, onClick, modifier, composer, (int) changed, 0);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Number) changed).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Person person = this.person;
                final Function0 onClick = this.onClick;
                final Modifier modifier = this.modifier;
                // PersonFilterItem takes no defaults mask, so the call ends with the changed mask.
                FilterSelectionComponentsKt.PersonFilterItem(person, this.selected, onClick, modifier, composer, (int) changed);
                return Unit.INSTANCE;
            }
        }
    }
}
