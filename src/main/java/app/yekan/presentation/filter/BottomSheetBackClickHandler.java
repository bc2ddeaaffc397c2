/*
 * Wraps a no-argument back action whose branch depends on a Compose State read at call time and on
 * a flag fixed at construction.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.State;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hides the open bottom sheet first; otherwise passes the back action to the view model
 * or to the fallback callback.
 */
public final class BottomSheetBackClickHandler implements Function0 {

    public final YekanBottomSheetManager bottomSheetManager;
    public final boolean dismissible;
    public final FilterViewModel viewModel;
    public final Function0 onFallback;
    public final State sheetVisible;

    /**
     * The arguments come in a different order from the field declarations: state, view model,
     * manager, fallback, then the flag.
     */
    public BottomSheetBackClickHandler(final State state, final FilterViewModel filterViewModel, final YekanBottomSheetManager yekanBottomSheetManager, final Function0 onFallback, boolean dismissible) {
        this.bottomSheetManager = yekanBottomSheetManager;
        this.dismissible = dismissible;
        this.viewModel = filterViewModel;
        this.onFallback = onFallback;
        this.sheetVisible = state;
    }

    @Override
    public final Object invoke() {
        // The State is read on every call, so the branch follows the sheet's current visibility. A
        // value that is not a Boolean fails the cast.
        if (((Boolean) this.sheetVisible.getValue()).booleanValue()) {
            this.bottomSheetManager.hide();
        } else if (this.dismissible) {
            this.viewModel.onBack();
        } else {
            this.onFallback.invoke();
        }
        return Unit.INSTANCE;
    }
}
