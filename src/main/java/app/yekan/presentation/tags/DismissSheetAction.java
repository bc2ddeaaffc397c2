/*
 * Dismisses a sheet in one of two ways, chosen by kind. With kind 0 or 1, the three-argument
 * constructor's action writes false to the open state and clears a pending value to null. The
 * two-argument constructor sets kind 2, whose action sets the sheet state to null and hides the
 * bottom sheet manager.
 */
package app.yekan.presentation.tags;

import androidx.compose.runtime.MutableState;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissSheetAction implements Function0<Unit> {
    /**
     * Holds a MutableState for kinds 0 and 1 and a YekanBottomSheetManager for kind 2. invoke
     * casts it by kind, so the three-argument constructor must not be given kind 2.
     */
    public final Object pending;

    public final MutableState isOpen;

    public final int kind;

    public DismissSheetAction(MutableState sheetState, MutableState pendingState, int kind) {
        this.kind = kind;
        this.isOpen = sheetState;
        this.pending = pendingState;
    }

    @Override
    public Unit invoke() {
        switch (this.kind) {
            case 0: {
                this.isOpen.setValue(Boolean.FALSE);
                ((MutableState) this.pending).setValue(null);
               return Unit.INSTANCE;
            }
            case 1: {
                this.isOpen.setValue(Boolean.FALSE);
                ((MutableState) this.pending).setValue(null);
               return Unit.INSTANCE;
            }
            default: {
                this.isOpen.setValue(null);
                ((YekanBottomSheetManager) this.pending).hide();
               return Unit.INSTANCE;
            }
        }
    }

    public DismissSheetAction(YekanBottomSheetManager bottomSheetManager, MutableState sheetState) {
        this.kind = 2;
        this.pending = bottomSheetManager;
        this.isOpen = sheetState;
    }
}
