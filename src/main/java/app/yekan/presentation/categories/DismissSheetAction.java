/*
 * Callback that hides the bottom sheet held by $bottomSheet and returns Unit. The constructor
 * accepts any int as $classId, but every case of the switch, 0 to 28 and default, makes the same
 * single hide() call. Instances therefore differ only in which sheet manager they hold, and no
 * state is cleared, unlike ClearAndDismissAction.
 */
package app.yekan.presentation.categories;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissSheetAction implements Function0<Unit> {
    public final int $classId;
    public final YekanBottomSheetManager $bottomSheet;

    /**
     * No range check on the id: negative values and values above 28 fall to default with the same
     * effect.
     */
    public DismissSheetAction(YekanBottomSheetManager yekanBottomSheetManager, int i) {
        this.$classId = i;
        this.$bottomSheet = yekanBottomSheetManager;
    }

    /**
     * The manager is read into a local once before the switch; hide() is its only call and there
     * is no other side effect.
     */
    @Override
    public final Unit invoke() {
        int i = this.$classId;
        Unit unit = Unit.INSTANCE;
        YekanBottomSheetManager yekanBottomSheetManager = this.$bottomSheet;
        switch (i) {
            case 0:
                yekanBottomSheetManager.hide();
                return unit;
            case 1:
                yekanBottomSheetManager.hide();
                return unit;
            case 2:
                yekanBottomSheetManager.hide();
                return unit;
            case 3:
                yekanBottomSheetManager.hide();
                return unit;
            case 4:
                yekanBottomSheetManager.hide();
                return unit;
            case 5:
                yekanBottomSheetManager.hide();
                return unit;
            case 6:
                yekanBottomSheetManager.hide();
                return unit;
            case 7:
                yekanBottomSheetManager.hide();
                return unit;
            case 8:
                yekanBottomSheetManager.hide();
                return unit;
            case 9:
                yekanBottomSheetManager.hide();
                return unit;
            case 10:
                yekanBottomSheetManager.hide();
                return unit;
            case 11:
                yekanBottomSheetManager.hide();
                return unit;
            case 12:
                yekanBottomSheetManager.hide();
                return unit;
            case 13:
                yekanBottomSheetManager.hide();
                return unit;
            case 14:
                yekanBottomSheetManager.hide();
                return unit;
            case 15:
                yekanBottomSheetManager.hide();
                return unit;
            case 16:
                yekanBottomSheetManager.hide();
                return unit;
            case 17:
                yekanBottomSheetManager.hide();
                return unit;
            case 18:
                yekanBottomSheetManager.hide();
                return unit;
            case 19:
                yekanBottomSheetManager.hide();
                return unit;
            case 20:
                yekanBottomSheetManager.hide();
                return unit;
            case 21:
                yekanBottomSheetManager.hide();
                return unit;
            case 22:
                yekanBottomSheetManager.hide();
                return unit;
            case 23:
                yekanBottomSheetManager.hide();
                return unit;
            case 24:
                yekanBottomSheetManager.hide();
                return unit;
            case 25:
                yekanBottomSheetManager.hide();
                return unit;
            case 26:
                yekanBottomSheetManager.hide();
                return unit;
            case 27:
                yekanBottomSheetManager.hide();
                return unit;
            case 28:
                yekanBottomSheetManager.hide();
                return unit;
            // Covers any id below 0 or above 28.
            default:
                yekanBottomSheetManager.hide();
                return unit;
        }
    }
}
