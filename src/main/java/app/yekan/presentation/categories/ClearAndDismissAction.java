/*
 * Callback that resets a nullable state to null and then hides the bottom sheet. Every $classId
 * value runs the same two steps, so the id does not change what happens.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.MutableState;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAndDismissAction implements Function0<Unit> {
    public final int $classId;
    public final YekanBottomSheetManager $bottomSheet;
    public final MutableState $categoryId$delegate;

    /**
     * Any int is accepted as the id; cases 0 to 3 and default are identical.
     */
    public ClearAndDismissAction(YekanBottomSheetManager yekanBottomSheetManager, MutableState mutableState, int i) {
        this.$classId = i;
        this.$bottomSheet = yekanBottomSheetManager;
        this.$categoryId$delegate = mutableState;
    }

    /**
     * Returns Unit; the null write and hide() both happen even if the state already held null.
     */
    @Override
    public final Unit invoke() {
        int i = this.$classId;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$categoryId$delegate;
        YekanBottomSheetManager yekanBottomSheetManager = this.$bottomSheet;
        switch (i) {
            case 0:
                // The state is cleared before hide, so it is already null when the sheet is asked
                // to close.
                mutableState.setValue((Object) null);
                yekanBottomSheetManager.hide();
                return unit;
            case 1:
                mutableState.setValue((Object) null);
                yekanBottomSheetManager.hide();
                return unit;
            case 2:
                mutableState.setValue((Object) null);
                yekanBottomSheetManager.hide();
                return unit;
            case 3:
                mutableState.setValue((Object) null);
                yekanBottomSheetManager.hide();
                return unit;
            default:
                mutableState.setValue((Object) null);
                yekanBottomSheetManager.hide();
                return unit;
        }
    }
}
