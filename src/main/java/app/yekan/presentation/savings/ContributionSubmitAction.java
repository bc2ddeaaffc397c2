/*
 * Packages a contribution into one no-argument callback. When invoked, it reads the amount
 * captured at construction and the current currency flag, date and note from Compose state, then
 * passes all four to the stored action. A null amount makes the call throw before the action runs.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class ContributionSubmitAction implements Function0 {
    public final MutableState currencyState;
    public final MutableState dateState;
    public final MutableState noteState;
    public final Function4 action;
    public final Double amount;

    public ContributionSubmitAction(Function4 function4, Double d, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.action = function4;
        this.amount = d;
        this.currencyState = mutableState;
        this.dateState = mutableState2;
        this.noteState = mutableState3;
    }

    @Override
    public final Object invoke() {
        Double d = this.amount;
        // The amount is fixed at construction, so a null here stays null on every call, and the
        // IllegalArgumentException below is then the only outcome.
        if (d != null) {
            double d2 = d.doubleValue();
            boolean unwrapBoolean = SavingsGoalsScreenKt.unwrapBoolean(this.currencyState);
            long longValue = ((Number) this.dateState.getValue()).longValue();
            String str = (String) this.noteState.getValue();
            // A blank note, including one of only whitespace, is sent as null, so the action never
            // receives an empty note string.
            this.action.invoke(Double.valueOf(d2), Boolean.valueOf(unwrapBoolean), Long.valueOf(longValue), StringsKt.isBlank(str) ? null : str);
            return Unit.INSTANCE;
        }
        throw new IllegalArgumentException("Required value was null.");
    }
}
