/*
 * Builds actions for settings and account sheets, picked by classId. Case 0 opens a settings sheet
 * body, case 1 hides the sheet and starts logout, and other values open an account switcher that
 * shares two mutable states and the snackbar manager. The two state fields carry either callbacks
 * or mutable states, and settingsOrSnackbar holds a view model or a snackbar manager. The caller
 * must therefore pass types that match the chosen classId, or invoke() throws ClassCastException.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.presentation.settings.SettingsViewModel;
import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetActionLambda implements Function0 {
    public final int classId;
    public final YekanBottomSheetManager bottomSheetManager;
    public final Object firstState;
    public final Object secondState;
    public final Object settingsOrSnackbar;

    public SheetActionLambda(YekanBottomSheetManager yekanBottomSheetManager, Object settingsOrSnackbar, Object firstState, Object secondState, int i) {
        this.classId = i;
        this.bottomSheetManager = yekanBottomSheetManager;
        this.settingsOrSnackbar = settingsOrSnackbar;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                // For case 0, firstState must be a Function1 and secondState a Function0; both are
                // captured by the sheet body together with the manager and the view model.
                final Function1 function1 = (Function1) this.firstState;
                final Function0 function0 = (Function0) this.secondState;
                final YekanBottomSheetManager bottomSheetNavigator = this.bottomSheetManager;
                final SettingsViewModel viewModel = (SettingsViewModel) this.settingsOrSnackbar;
                bottomSheetNavigator.show(null, ComposableLambdaKt.composableLambdaInstance(1294096080, true, new MainScreenKt$MainScreen$10$23$1$1$1$1$6$1$1(bottomSheetNavigator, viewModel, function1, function0)));
                return unit;
            case 1:
                // The sheet is hidden before logout is requested.
                this.bottomSheetManager.hide();
                final Function1 function12 = (Function1) this.firstState;
                final Function0 function02 = (Function0) this.secondState;
                ((SettingsViewModel) this.settingsOrSnackbar).logout(new BooleanChoiceCallback(function02, function12));
                return unit;
            default:
                final MutableState updateAvailable = (MutableState) this.firstState;
                final MutableState personId = (MutableState) this.secondState;
                final YekanBottomSheetManager bottomSheetNavigator2 = this.bottomSheetManager;
                final YekanSnackbarManager snackbarManager = (YekanSnackbarManager) this.settingsOrSnackbar;
                bottomSheetNavigator2.show(null, ComposableLambdaKt.composableLambdaInstance(-1443306951, true, new MainScreenKt$MainScreen$openAccountSwitcher$1$1$1(bottomSheetNavigator2, snackbarManager, updateAvailable, personId)));
                return unit;
        }
    }
}
