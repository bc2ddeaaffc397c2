/*
 * Adapts a YekanBottomSheetManager into a no-argument Kotlin function that closes the sheet when
 * called, so it can be passed wherever a Function0 callback is expected.
 */
package app.yekan.presentation.persons;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetDismisser implements Function0 {
    /**
     * Picks a switch branch, but every value, including unexpected ones that reach default, leads
     * to the same hide() call.
     */
    public final int variant;
    public final YekanBottomSheetManager sheetManager;

    public BottomSheetDismisser(YekanBottomSheetManager yekanBottomSheetManager, int variant) {
        this.variant = variant;
        this.sheetManager = yekanBottomSheetManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Unit.INSTANCE is returned to satisfy Function0's Kotlin Unit result.
        switch (this.variant) {
            case 0:
                this.sheetManager.hide();
                return Unit.INSTANCE;
            case 1:
                this.sheetManager.hide();
                return Unit.INSTANCE;
            case 2:
                this.sheetManager.hide();
                return Unit.INSTANCE;
            default:
                this.sheetManager.hide();
                return Unit.INSTANCE;
        }
    }
}
