/*
 * Zero-argument callback with two modes set by the constructor used. Mode 0 opens a bottom sheet
 * whose content gets the view model, the sheet manager, the snackbar manager and the scope. Mode 1
 * launches a coroutine in scope with the context and snackbar manager and then hides the sheet.
 * Both work through the stored sheet manager, so a mode 1 action and a mode 0 action built with
 * the same manager act on the same sheet.
 */
package app.yekan.presentation.settings;

import android.content.Context;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsSheetAction implements Function0 {
    public final CoroutineScope scope;
    public final YekanBottomSheetManager bottomSheetManager;
    public final YekanSnackbarManager snackbarManager;
    /**
     * Holds a SettingsViewModel in mode 0 and a Context in mode 1. The cast in invoke assumes the
     * constructor that set mode.
     */
    public final Object target;
    public final int mode;

    public SettingsSheetAction(SettingsViewModel settingsViewModel, YekanBottomSheetManager yekanBottomSheetManager, YekanSnackbarManager yekanSnackbarManager, CoroutineScope coroutineScope) {
        this.mode = 0;
        this.bottomSheetManager = yekanBottomSheetManager;
        this.target = settingsViewModel;
        this.scope = coroutineScope;
        this.snackbarManager = yekanSnackbarManager;
    }

    public SettingsSheetAction(CoroutineScope coroutineScope, YekanBottomSheetManager yekanBottomSheetManager, YekanSnackbarManager yekanSnackbarManager, Context context) {
        this.mode = 1;
        this.scope = coroutineScope;
        this.bottomSheetManager = yekanBottomSheetManager;
        this.snackbarManager = yekanSnackbarManager;
        this.target = context;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.target;
                CoroutineScope coroutineScope = this.scope;
                YekanSnackbarManager yekanSnackbarManager = this.snackbarManager;
                YekanBottomSheetManager yekanBottomSheetManager = this.bottomSheetManager;
                // The sheet content is built with the same sheet manager and scope that this
                // action holds.
                this.bottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(361172071, true, new SettingScreenKt$SettingsScreenWithToolbar$1$1$tabs$2$3$1$1(settingsViewModel, yekanBottomSheetManager, yekanSnackbarManager, coroutineScope)));
                return Unit.INSTANCE;
            }
            default: {
                YekanSnackbarManager yekanSnackbarManager = this.snackbarManager;
                Context context = (Context) this.target;
                // launch returns as soon as the coroutine is scheduled, so hide runs without
                // waiting for that coroutine to finish.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingScreenKt$SettingsScreenWithToolbar$1$1$tabs$2$3$1$1$5$1$1(context, yekanSnackbarManager, null));
                this.bottomSheetManager.hide();
                return Unit.INSTANCE;
            }
        }
    }
}
