/*
 * Wraps one stored float for two single-argument lambdas. Kind 0 expects a boxed Float and passes
 * both floats to computeOffset. Any other kind expects a Density and passes the stored float to
 * scaleByDensity. The helper's result is returned unchanged.
 */
package app.yekan.persiancalendar.common;

import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

// Holds two number picker lambdas; kind selects which body runs.
public final class NumberPickerDensityLambda implements Function1 {
    public final int kind;
    public final float value;

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return NumberPickerKt$NumberPicker$4$1$1.computeOffset(this.value, ((Float) arg).floatValue());
            default:
                Density density = (Density) arg;
                return NumberPickerKt.scaleByDensity(this.value, density);
        }
    }

    public NumberPickerDensityLambda(float value, int kind) {
        this.kind = kind;
        this.value = value;
    }

}
