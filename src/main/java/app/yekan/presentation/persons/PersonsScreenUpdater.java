/*
 * Restart callback shared by two persons-screen composables. Variant 0 calls PersonCard again with
 * a Person, four Function0 callbacks, two flags and a Modifier. Any other variant calls PersonList
 * again with a List, four Function1 callbacks, the same two flags and a LazyListState. Fields are
 * typed Object or Function so one class can hold either set of arguments, and each branch casts
 * them back. Both branches set bit 0 of the stored changed flags and run the result through
 * updateChangedFlags.
 */
package app.yekan.presentation.persons;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Person;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonsScreenUpdater implements Function2 {
    public final int variant;
    /**
     * A Person for variant 0, a List otherwise.
     */
    public final Object personOrList;
    /**
     * A Function0 when variant is 0 and a Function1 otherwise. The same rule holds for the next
     * three fields, and a mismatch throws ClassCastException in invoke.
     */
    public final Function primaryAction;
    public final Function secondaryAction;
    public final Function tertiaryAction;
    public final Function extraAction;
    public final boolean selectionMode;
    public final boolean highlighted;
    /**
     * A Modifier for variant 0, a LazyListState otherwise.
     */
    public final Object modifierOrListState;
    public final int changed;

    public PersonsScreenUpdater(Object personOrList, Function primaryAction, Function secondaryAction, Function tertiaryAction, Function extraAction, boolean selectionMode, boolean highlighted, Object modifierOrListState, int changed, int variant) {
        this.variant = variant;
        this.personOrList = personOrList;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.extraAction = extraAction;
        this.selectionMode = selectionMode;
        this.highlighted = highlighted;
        this.modifierOrListState = modifierOrListState;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // For example, a stored changed value of 8 becomes 9 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.modifierOrListState;
                PersonsScreenKt.PersonCard((Person) this.personOrList, (Function0) this.primaryAction, (Function0) this.secondaryAction, (Function0) this.tertiaryAction, (Function0) this.extraAction, this.selectionMode, this.highlighted, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LazyListState lazyListState = (LazyListState) this.modifierOrListState;
                PersonsScreenKt.PersonList((List) this.personOrList, (Function1) this.primaryAction, (Function1) this.secondaryAction, (Function1) this.tertiaryAction, (Function1) this.extraAction, this.selectionMode, this.highlighted, lazyListState, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
