/*
 * Collects a new savings goal from form state and submits it through a nine-argument action when
 * invoked. The target amount is captured at construction and the amountState value is read as a
 * Long; if either is null, the call throws before the action runs. The name, optional date, note,
 * image Uri, boolean flag and initial amount are passed as they stand, followed by the current
 * time in milliseconds.
 */
package app.yekan.presentation.savings;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function9;
import kotlin.text.StringsKt;

public final class SaveGoalAction implements Function0 {
    public final MutableState amountState;
    public final MutableState dateState;
    public final MutableState flagState;
    public final double initialAmount;
    public final MutableState noteState;
    public final MutableState nameState;
    public final Function9 action;
    public final Double targetAmount;
    public final MutableState imageState;

    public SaveGoalAction(Function9 function9, Double d, double d2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.action = function9;
        this.targetAmount = d;
        this.initialAmount = d2;
        this.nameState = mutableState;
        this.amountState = mutableState2;
        this.dateState = mutableState3;
        this.noteState = mutableState4;
        this.imageState = mutableState5;
        this.flagState = mutableState6;
    }

    @Override
    public final Object invoke() {
        String str = (String) this.nameState.getValue();
        Double d = this.targetAmount;
        if (d != null) {
            double d2 = d.doubleValue();
            // amountState must hold a non-null Long. dateState may hold null and is passed through
            // as a nullable Long.
            Long l = (Long) this.amountState.getValue();
            if (l != null) {
                long longValue = l.longValue();
                Long l2 = (Long) this.dateState.getValue();
                String str2 = (String) this.noteState.getValue();
                boolean booleanValue = ((Boolean) this.flagState.getValue()).booleanValue();
                // A blank note reaches the action as null. The final argument comes from
                // System.currentTimeMillis at the moment of the call, so two calls a second apart
                // pass values about 1000 apart.
                this.action.invoke(str, Double.valueOf(d2), Long.valueOf(longValue), l2, StringsKt.isBlank(str2) ? null : str2, (Uri) this.imageState.getValue(), Boolean.valueOf(booleanValue), Double.valueOf(this.initialAmount), Long.valueOf(System.currentTimeMillis()));
                return Unit.INSTANCE;
            }
            // This throw covers a null amountState value; the one below covers a null target
            // amount.
            throw new IllegalArgumentException("Required value was null.");
        }
        throw new IllegalArgumentException("Required value was null.");
    }
}
