/*
 * One restart callback shared by three person-detail composables. Variant 0 recomposes
 * PersonHeader, 1 recomposes PersonBalance and any other value recomposes PersonContactInfo, each
 * with the stored person. Every branch passes the same flag word: the stored changed bits with bit
 * 0 set, run through updateChangedFlags.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Person;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PersonDetailScreenUpdater implements Function2 {
    public final int variant;
    public final Person person;
    /**
     * Changed bits of the first call; for example, 4 becomes 5 after ORing 1.
     */
    public final int changed;

    public PersonDetailScreenUpdater(Person person, int changed, int variant) {
        this.variant = variant;
        this.person = person;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int changedFlags;
        int mergedFlags;
        int updatedFlags;
        int mergedFlags2;
        int changedFlags2;
        int updatedFlags2;
        Person person = this.person;
        // The incoming Integer is unboxed and discarded; the stored flags drive recomposition.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (this.variant) {
            case 0:
                int flags = this.changed;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PersonDetailScreenKt.PersonHeader(person, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                changedFlags = this.changed;
                mergedFlags = changedFlags | 1;
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(mergedFlags);
                PersonDetailScreenKt.PersonBalance(person, composer, updatedFlags);
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 falls here, so an out-of-range value still renders
            // contact info instead of failing.
            default:
                changedFlags2 = this.changed;
                mergedFlags2 = changedFlags2 | 1;
                updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(mergedFlags2);
                PersonDetailScreenKt.PersonContactInfo(person, composer, updatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
