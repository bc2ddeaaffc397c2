/*
 * Builds the action behind one of several sheet-related taps, chosen by an integer mode fixed at
 * construction. Modes 0 to 3 each open the shared bottom sheet manager with a different composable
 * body, and each body captures the same settings view model and manager so it can act on settings
 * and close the sheet itself. Any other mode closes the sheet and resets the view model's sessions
 * state.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.presentation.settings.SettingsViewModel;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetAction implements Function0 {
    /**
     * Selects the branch in invoke(): 0 to 3 open a sheet, and every other value, such as 4 or -1,
     * hides the sheet instead.
     */
    public final int classId;
    public final YekanBottomSheetManager onAccountSelected;
    public final SettingsViewModel onAddAccount;

    public BottomSheetAction(YekanBottomSheetManager bottomSheetNavigator, SettingsViewModel navController, int mode) {
        this.classId = mode;
        this.onAccountSelected = bottomSheetNavigator;
        this.onAddAccount = navController;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                SettingsViewModel viewModel = this.onAddAccount;
                YekanBottomSheetManager bottomSheetNavigator = this.onAccountSelected;
                // The first show argument is null; the integer is the composable lambda key, which
                // differs per branch, and true marks the lambda as tracked.
                bottomSheetNavigator.show(null, ComposableLambdaKt.composableLambdaInstance(-71433163, true, new MainScreenKt$MainScreen$10$23$1$1$1$1$1$1$1(viewModel, bottomSheetNavigator)));
                return unit;
            case 1:
                SettingsViewModel viewModel2 = this.onAddAccount;
                YekanBottomSheetManager bottomSheetNavigator2 = this.onAccountSelected;
                bottomSheetNavigator2.show(null, ComposableLambdaKt.composableLambdaInstance(1919659604, true, new MainScreenKt$MainScreen$10$23$1$1$1$1$2$1$1(viewModel2, bottomSheetNavigator2)));
                return unit;
            case 2:
                SettingsViewModel viewModel3 = this.onAddAccount;
                YekanBottomSheetManager bottomSheetNavigator3 = this.onAccountSelected;
                bottomSheetNavigator3.show(null, ComposableLambdaKt.composableLambdaInstance(1606877842, true, new MainScreenKt$MainScreen$10$23$1$1$1$1$4$1$1(viewModel3, bottomSheetNavigator3)));
                return unit;
            case 3:
                SettingsViewModel viewModel4 = this.onAddAccount;
                YekanBottomSheetManager bottomSheetNavigator4 = this.onAccountSelected;
                bottomSheetNavigator4.show(null, ComposableLambdaKt.composableLambdaInstance(-696996687, true, new MainScreenKt$MainScreen$10$23$1$1$1$1$5$1$1(viewModel4, bottomSheetNavigator4)));
                return unit;
            default:
                // Hiding comes before the reset, so the sheet is closed before the sessions state
                // is cleared.
                this.onAccountSelected.hide();
                this.onAddAccount.resetSessionsState();
                return unit;
        }
    }
}
