/*
 * Click action that moves a float setting by 0.5 within 0 to 10 and reports the new value through
 * onChange; kind 0 steps down and any other kind steps up.
 */
package app.yekan.presentation.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class FloatStepperAction implements Function0 {
    public final int kind;
    /**
     * Value at capture time; repeated invokes of one instance always send the same result, because
     * this field never changes.
     */
    public final float amount;
    public final Function1 onChange;

    public FloatStepperAction(float f, Function1 function1, int i) {
        this.kind = i;
        this.amount = f;
        this.onChange = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Step down by 0.5, clamped at 0
                if (this.amount > 0.0f) {
                    this.onChange.invoke(Float.valueOf(RangesKt.coerceAtLeast(this.amount - 0.5f, 0.0f)));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                // Step up by 0.5, clamped at 10
                if (this.amount < 10.0f) {
                    this.onChange.invoke(Float.valueOf(RangesKt.coerceAtMost(this.amount + 0.5f, 10.0f)));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
