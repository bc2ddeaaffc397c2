/*
 * Click action that picks a category chart type and then sets the captured visibility state to
 * false; kind 0 picks INCOME and any other kind picks EXPENSE.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectChartTypeAction implements Function0<Unit> {
    public final int kind;
    public final Function1 onSelect;
    public final MutableState visible;

    public SelectChartTypeAction(Function1 function1, MutableState mutableState, int i) {
        this.kind = i;
        this.onSelect = function1;
        this.visible = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // In both branches the selection is sent before visible is cleared.
                this.onSelect.invoke(CategoryChartType.INCOME);
                this.visible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(CategoryChartType.EXPENSE);
                this.visible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
