/*
 * Zero-argument callback whose variant, chosen at construction, picks one state change. Variants 0
 * to 10 set a sheet-page state to a SettlementSheetPage, 11 to 13 set a state to false, null or
 * true, and any other value hides a YekanBottomSheetManager. The runtime type of target must match
 * the variant, or the cast fails.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.MutableState;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettlementSheetAction implements Function0<Object> {
    public final int variant;
    public final Object target;

    /**
     * Arguments are the target, then the variant. For example, (pageState, 7) later moves the
     * sheet to METHOD.
     */
    public SettlementSheetAction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            // Variants 0 to 3, 5 and 6 all set FORM and differ only in their variant number.
            case 0:
                ((MutableState) this.target).setValue(SettlementSheetPage.FORM);
                return Unit.INSTANCE;
            case 1:
                ((MutableState) this.target).setValue(SettlementSheetPage.FORM);
                return Unit.INSTANCE;
            case 2:
                ((MutableState) this.target).setValue(SettlementSheetPage.FORM);
                return Unit.INSTANCE;
            case 3:
                ((MutableState) this.target).setValue(SettlementSheetPage.FORM);
                return Unit.INSTANCE;
            // Unlike the other cases, this variant returns a Boolean rather than Unit: true if the
            // page was moved back to FORM, false if it was already there. For example, when the
            // page is on AMOUNT, the first call returns true and a second call returns false.
            case 4:
                MutableState mutableState = (MutableState) this.target;
                if (mutableState.getValue() != SettlementSheetPage.FORM) {
                    mutableState.setValue(SettlementSheetPage.FORM);
                    return true;
                }
                return false;
            case 5:
                ((MutableState) this.target).setValue(SettlementSheetPage.FORM);
                return Unit.INSTANCE;
            case 6:
                ((MutableState) this.target).setValue(SettlementSheetPage.FORM);
                return Unit.INSTANCE;
            case 7:
                ((MutableState) this.target).setValue(SettlementSheetPage.METHOD);
                return Unit.INSTANCE;
            case 8:
                ((MutableState) this.target).setValue(SettlementSheetPage.AMOUNT);
                return Unit.INSTANCE;
            case 9:
                ((MutableState) this.target).setValue(SettlementSheetPage.DATE);
                return Unit.INSTANCE;
            case 10:
                ((MutableState) this.target).setValue(SettlementSheetPage.NOTE);
                return Unit.INSTANCE;
            case 11:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            case 13:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Any variant above 13 or below 0 lands here and casts target to the sheet manager.
            default:
                ((YekanBottomSheetManager) this.target).hide();
                return Unit.INSTANCE;
        }
    }
}
