/*
 * Closes a bottom sheet by calling hide on the stored manager. index distinguishes where the
 * callback was created, but every branch, including the default, calls hide. invoke therefore
 * behaves the same for any index.
 */
package app.yekan.presentation.accounts;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetHideAction implements Function0 {
    public final int index;
    public final YekanBottomSheetManager manager;

    /**
     * The manager comes first among the parameters, though index is stored first.
     */
    public SheetHideAction(YekanBottomSheetManager yekanBottomSheetManager, int i) {
        this.index = i;
        this.manager = yekanBottomSheetManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes outside 0 to 5 reach the default branch, which also hides the sheet.
        switch (this.index) {
            case 0:
                this.manager.hide();
                break;
            case 1:
                this.manager.hide();
                break;
            case 2:
                this.manager.hide();
                break;
            case 3:
                this.manager.hide();
                break;
            case 4:
                this.manager.hide();
                break;
            case 5:
                this.manager.hide();
                break;
            default:
                this.manager.hide();
                break;
        }
        return Unit.INSTANCE;
    }
}
