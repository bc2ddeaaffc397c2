/*
 * Click action that hides the bottom sheet through the captured manager.
 */
package app.yekan.presentation.analytics;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideBottomSheetAction implements Function0 {
    public final int kind;
    /**
     * The same manager instance that shows the sheet must be passed in, or hide acts on another
     * sheet.
     */
    public final YekanBottomSheetManager sheetManager;

    public HideBottomSheetAction(YekanBottomSheetManager yekanBottomSheetManager, int i) {
        this.kind = i;
        this.sheetManager = yekanBottomSheetManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches call hide, so any kind value gives the same result.
        switch (this.kind) {
            case 0:
                this.sheetManager.hide();
                return Unit.INSTANCE;
            default:
                this.sheetManager.hide();
                return Unit.INSTANCE;
        }
    }
}
