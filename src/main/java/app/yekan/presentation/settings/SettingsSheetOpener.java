/*
 * Opens a bottom sheet whose content is built from all six stored values: the context, view model,
 * sheet manager, snackbar manager, dismiss callback and result callback. Each invoke calls show
 * again with a new composable lambda instance, so repeated clicks each ask the manager to show the
 * sheet.
 */
package app.yekan.presentation.settings;

import android.content.Context;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsSheetOpener implements Function0 {
    public final YekanBottomSheetManager bottomSheetManager;
    public final SettingsViewModel viewModel;
    /**
     * Passed into the sheet content rather than called here. What it receives depends on that
     * content.
     */
    public final Function1 onResult;
    public final YekanSnackbarManager snackbarManager;
    public final Context context;
    public final Function0 onDismiss;

    public SettingsSheetOpener(Context context, SettingsViewModel settingsViewModel, YekanBottomSheetManager yekanBottomSheetManager, YekanSnackbarManager yekanSnackbarManager, Function0 function0, Function1 function1) {
        this.bottomSheetManager = yekanBottomSheetManager;
        this.viewModel = settingsViewModel;
        this.onResult = function1;
        this.snackbarManager = yekanSnackbarManager;
        this.context = context;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke() {
        SettingsViewModel settingsViewModel = this.viewModel;
        Context context = this.context;
        Function0 function0 = this.onDismiss;
        YekanBottomSheetManager yekanBottomSheetManager = this.bottomSheetManager;
        Function1 function1 = this.onResult;
        YekanSnackbarManager yekanSnackbarManager = this.snackbarManager;
        // The content object is constructed with the field values as they are at this call.
        this.bottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(225489001, true, new SettingScreenKt$SettingsScreenWithToolbar$1$1$tabs$2$5$1$1(context, settingsViewModel, yekanBottomSheetManager, yekanSnackbarManager, function0, function1)));
        return Unit.INSTANCE;
    }
}
