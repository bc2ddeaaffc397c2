/*
 * One restart lambda serves two composables. Kind 0 redraws a collaborator row through
 * CollaboratorItem, and kind 1 redraws a dialog button through YekanDialogButton. Each constructor
 * sets kind and fills the same shared fields, so what subject, onClick and extra hold depends on
 * kind. invoke casts them back to the types that constructor took. Creating an instance with one
 * constructor and expecting the other branch would end in a ClassCastException.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.AccountCollaborator;
import app.yekan.ui.components.YekanDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableActionLambda implements Function2 {
    /**
     * Set by the constructor alone: 1 for the string-and-modifier form, 0 for the collaborator
     * form.
     */
    public final int kind;
    /**
     * Holds the button label for kind 1 and the AccountCollaborator for kind 0.
     */
    public final Object subject;
    public final boolean showDivider;
    public final boolean readOnly;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Holds the Modifier for kind 1 and the second Function0 callback for kind 0.
     */
    public final Object extra;
    /**
     * The changed bit mask the composable was first called with, reused on every re-run.
     */
    public final int changedFlags;

    public ComposableActionLambda(String str, Function0 function0, boolean z, boolean z2, boolean z3, Modifier modifier, int i) {
        this.kind = 1;
        this.subject = str;
        this.onClick = function0;
        this.showDivider = z;
        this.readOnly = z2;
        this.enabled = z3;
        this.extra = modifier;
        this.changedFlags = i;
    }

    /**
     * The three booleans come before the two callbacks here. The first callback becomes onClick
     * and the second is stored in extra.
     */
    public ComposableActionLambda(AccountCollaborator accountCollaborator, boolean z, boolean z2, boolean z3, Function0 function0, Function0 function02, int i) {
        this.kind = 0;
        this.subject = accountCollaborator;
        this.showDivider = z;
        this.readOnly = z2;
        this.enabled = z3;
        this.onClick = function0;
        this.extra = function02;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing in 1 sets the lowest bit of the mask, which Compose reads as a forced
                // call. For example, a stored mask of 6 becomes 7 before updateChangedFlags
                // adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AccountDetailScreenKt.CollaboratorItem((AccountCollaborator) this.subject, this.showDivider, this.readOnly, this.enabled, this.onClick, (Function0) this.extra, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z = this.enabled;
                Modifier modifier = (Modifier) this.extra;
                // The string is the label and the Modifier comes from extra. The boolean fields
                // are passed in field order.
                YekanDialogKt.YekanDialogButton((String) this.subject, this.onClick, this.showDivider, this.readOnly, z, modifier, composer2, updateChangedFlags2, 0);
                return Unit.INSTANCE;
        }
    }
}
