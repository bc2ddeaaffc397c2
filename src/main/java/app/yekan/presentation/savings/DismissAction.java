/*
 * Closes things from a single callback type. Kinds 0 through 9 each cast the stored value to the
 * bottom-sheet manager and hide it. Any other kind treats the value as a State holding a
 * no-argument function and invokes its current content. The one Object field therefore has to
 * match the kind the caller chose.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.State;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final int kind;
    /**
     * Holds either a YekanBottomSheetManager for kinds 0 to 9 or a State whose value is a
     * Function0 for other kinds. A mismatch surfaces as a ClassCastException only when invoke
     * runs.
     */
    public final Object value;

    public DismissAction(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 1:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 2:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 3:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 4:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 5:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 6:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 7:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 8:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            case 9:
                ((YekanBottomSheetManager) this.value).hide();
                unit = Unit.INSTANCE;
                break;
            default:
                ((Function0) ((State) this.value).getValue()).invoke();
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
