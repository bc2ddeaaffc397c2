/*
 * Stands in for three composable lambdas in one Function2 class. The constructor stores a
 * calendar, a long value, a callback, flags and a kind. When invoke is called with a Composer and
 * a boxed changed mask, it forwards the stored values to the composable that kind picks. Kind 0
 * hands the caller's changed mask to DatePickerContent and returns that call's result. Kind 1 and
 * any other kind build the mask from the stored flags instead and return Unit.
 */
package app.yekan.persiancalendar.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.persiancalendar.entities.Calendar;
import app.yekan.presentation.filter.FilterSelectionBottomSheetKt;
import app.yekan.ui.components.DateTimePickerBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Holds several composable lambdas; kind selects which body runs.
public final class BottomSheetLambda implements Function2 {
    public final int kind;
    public final Calendar calendar;
    public final long value;
    public final Function1 callback;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // Any kind other than 0 and 1 reaches default, so kind 2, kind 7 or a negative kind all
        // show DateTimePickerContent.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return DatePickerKt.DatePickerContent(this.calendar,
                        this.value,
                        this.callback,
                        this.flags, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The incoming changed value is cast and unboxed but then dropped. The callee gets
                // the stored flags with bit 0 set, passed through updateChangedFlags; for example,
                // flags 6 becomes updateChangedFlags(7).
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                FilterSelectionBottomSheetKt.englishDatePicker(this.calendar,
                        this.value,
                        this.callback,
                        composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                DateTimePickerBottomSheetKt.DateTimePickerContent(
                        this.calendar,
                        this.value,
                        this.callback,
                        composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * All five values are final and set once here, so invoke can run any number of times with the
     * same inputs.
     */
    public BottomSheetLambda(Calendar calendar, final long value, Function1 callback, int flags, int kind) {
        this.kind = kind;
        this.calendar = calendar;
        this.value = value;
        this.callback = callback;
        this.flags = flags;
    }

}
