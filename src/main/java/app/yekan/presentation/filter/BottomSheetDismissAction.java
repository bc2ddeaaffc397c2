/*
 * Runs a no-argument dismiss action chosen by kind. Kinds 0 and 1 both cast the target to
 * YekanBottomSheetManager and hide it. Any other kind casts the target to a Function2 and calls it
 * with two null arguments.
 */
package app.yekan.presentation.filter;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomSheetDismissAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * The target's runtime type must match kind, or the cast in invoke throws ClassCastException.
     */
    public BottomSheetDismissAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((YekanBottomSheetManager) obj).hide();
                return Unit.INSTANCE;
            case 1:
                ((YekanBottomSheetManager) obj).hide();
                return Unit.INSTANCE;
            default:
                ((Function2) obj).invoke(null, null);
                return Unit.INSTANCE;
        }
    }
}
