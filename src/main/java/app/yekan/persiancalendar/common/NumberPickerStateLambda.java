/*
 * Serves as one Function1 that reads its single stored target as a different type per kind. Kind 0
 * treats it as an ArrayList placed into the given PlacementScope. Kind 1 treats it as a
 * MutableState updated from a TextFieldValue. Any other kind treats it as a List read at the
 * Integer argument. Whatever the helper returns is returned.
 */
package app.yekan.persiancalendar.common;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

// Holds several picker lambdas; kind selects which body runs.
public final class NumberPickerStateLambda implements Function1 {
    public final int kind;
    /**
     * target is untyped, so the constructor caller must pass the type that the chosen kind casts
     * to, or invoke throws ClassCastException.
     */
    public final Object target;

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return NumberPickerKt$NumberPicker$5$1.placeItems((ArrayList) this.target,
                        (Placeable.PlacementScope) arg);
            case 1:
                return NumberPickerKt$NumberPicker$6$2$2.updateTextFieldValue((MutableState) this.target,
                        (TextFieldValue) arg);
            default:
                return DatePickerKt.itemAtIndex((Integer) arg,
                        (List) this.target);
        }
    }

    public NumberPickerStateLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
