/*
 * Submit handler for an account form that pairs the typed name with an account type.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableState;

import app.yekan.data.models.AccountType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class SubmitAccountAction implements Function0 {
    /**
     * canSubmit and isSubmitting are snapshots taken when the action is built; only the text is
     * read live from textState at click time.
     */
    public final boolean canSubmit;
    public final boolean isSubmitting;
    public final Function2 onSubmit;
    public final AccountType accountType;
    public final MutableState textState;

    public SubmitAccountAction(boolean canSubmit, boolean isSubmitting, Function2 onSubmit, AccountType accountType, MutableState textState) {
        this.canSubmit = canSubmit;
        this.isSubmitting = isSubmitting;
        this.onSubmit = onSubmit;
        this.accountType = accountType;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        // The submit callback runs only when submission is allowed and none is in progress;
        // otherwise invoke just returns Unit.
        if (this.canSubmit && !this.isSubmitting) {
            // The state's value is cast to String and trimmed at both ends before being passed, so
            // "  Savings  " is submitted as "Savings" together with the stored accountType.
            this.onSubmit.invoke(StringsKt.trim((CharSequence) (String) this.textState.getValue()).toString(), this.accountType);
        }
        return Unit.INSTANCE;
    }
}
