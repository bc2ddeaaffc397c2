/*
 * Holds every argument of one AddEditPersonContent call so the person form can be drawn again with
 * the same inputs. When invoked with a Composer, it passes on the thirteen stored values, from
 * name to modifier, followed by two change masks and a final 0.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

public final class AddEditPersonViewUpdater implements Function2 {
    public final String $address;
    public final boolean $creditContact;
    public final boolean $debitContact;
    public final String $email;
    public final String $extra;
    public final Modifier $modifier;
    public final String $name;
    public final String $nationalId;
    public final String $note;
    public final Function6 $onSave;
    public final String $phone;
    public final List $selectableParents;
    public final String $selectedParentId;
    /**
     * The change bits are split across $$changed and $$changed1, and the two are treated
     * differently: only $$changed gets its lowest bit forced in invoke.
     */
    public final int $$changed;
    public final int $$changed1;

    /**
     * The constructor takes its arguments in the order invoke passes them on, with onSave second,
     * not in the order the fields are declared.
     */
    public AddEditPersonViewUpdater(String str, Function6 function6, String str2, String str3, String str4, String str5, String str6, String str7, boolean z, boolean z2, List list, String str8, Modifier modifier, int i, int i2) {
        this.$name = str;
        this.$onSave = function6;
        this.$phone = str2;
        this.$nationalId = str3;
        this.$address = str4;
        this.$email = str5;
        this.$note = str6;
        this.$extra = str7;
        this.$creditContact = z;
        this.$debitContact = z2;
        this.$selectableParents = list;
        this.$selectedParentId = str8;
        this.$modifier = modifier;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    /**
     * The first argument must be a Composer. The second must be a non-null Integer, because the
     * cast and getClass throw otherwise, but its value is never read.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // OR-ing 1 into $$changed sets its lowest bit before it goes through updateChangedFlags.
        // $$changed1 goes through updateChangedFlags without that bit, and the trailing 0 fills
        // AddEditPersonContent's last int parameter.
        AddEditPersonViewKt.AddEditPersonContent(this.$name, this.$onSave, this.$phone, this.$nationalId, this.$address, this.$email, this.$note, this.$extra, this.$creditContact, this.$debitContact, this.$selectableParents, this.$selectedParentId, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 0);
        return Unit.INSTANCE;
    }
}
