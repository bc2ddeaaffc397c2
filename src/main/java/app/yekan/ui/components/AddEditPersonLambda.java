/*
 * Keeps every argument of one AddEditPersonView call, from the person's text fields and callbacks
 * to three Compose masks, so that call can be replayed later. invoke takes a Composer, rebuilds
 * the two changed masks from the stored ones and calls AddEditPersonView with the stored values in
 * constructor order, then returns Unit.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

public final class AddEditPersonLambda implements Function2 {
    public final String avatarUri;
    public final Function0 onBack;
    public final Function6 content;
    public final String firstName;
    public final String lastName;
    public final String phone;
    public final String email;
    public final String address;
    public final String note;
    public final boolean isEditing;
    public final boolean isSaving;
    public final List items;
    public final String hint;
    /**
     * First of two changed masks from the captured call; with changedFlags1 it is handed to the
     * view right after the Composer, in this order.
     */
    public final int changedFlags;
    public final int changedFlags1;
    /**
     * Defaults mask of the captured call; unlike the two changed masks it is passed on without
     * going through updateChangedFlags.
     */
    public final int defaultsFlags;

    public AddEditPersonLambda(String avatarUri, Function0 onBack, Function6 content, String firstName, String lastName, String phone, String email, String address, String note, boolean isEditing, boolean isSaving, List items, String hint, int changedFlags, int changedFlags1, int defaultsFlags) {
        this.avatarUri = avatarUri;
        this.onBack = onBack;
        this.content = content;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.note = note;
        this.isEditing = isEditing;
        this.isSaving = isSaving;
        this.items = items;
        this.hint = hint;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed mask given to invoke is unboxed and then discarded, so only the stored masks
        // reach the view.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // OR-ing 1 sets the lowest bit of the first mask, which Compose reads as a forced run, so
        // the replayed view is not skipped; the second mask gets no such bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        String hint = this.hint;
        int defaultsFlags = this.defaultsFlags;
        // Arguments are positional and seven of them are Strings, so a swapped pair such as phone
        // and email would still compile; this order has to follow AddEditPersonView's parameter
        // list.
        AddEditPersonViewKt.AddEditPersonView(this.avatarUri, this.onBack, this.content, this.firstName, this.lastName, this.phone, this.email, this.address, this.note, this.isEditing, this.isSaving, this.items, hint, composer, updateChangedFlags, updateChangedFlags2, defaultsFlags);
        return Unit.INSTANCE;
    }
}
