/*
 * Two-argument callback that takes a full name and a username, the same (name, username) shape
 * that NameValidationAction passes to onConfirm. It launches one coroutine in scope and hands both
 * values on with the view model, snackbar manager, context, the two text states and the sheet
 * manager. It returns at once, and all the work happens in that coroutine.
 */
package app.yekan.presentation.settings;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class UsernameChangeHandler implements Function2 {
    public final CoroutineScope scope;
    public final SettingsViewModel viewModel;
    public final YekanSnackbarManager snackbarManager;
    public final Context context;
    public final MutableState titleState;
    public final MutableState usernameState;
    public final YekanBottomSheetManager bottomSheetManager;

    public UsernameChangeHandler(CoroutineScope coroutineScope, SettingsViewModel settingsViewModel, YekanSnackbarManager yekanSnackbarManager, Context context, MutableState titleState, MutableState usernameState, YekanBottomSheetManager yekanBottomSheetManager) {
        this.scope = coroutineScope;
        this.viewModel = settingsViewModel;
        this.snackbarManager = yekanSnackbarManager;
        this.context = context;
        this.titleState = titleState;
        this.usernameState = usernameState;
        this.bottomSheetManager = yekanBottomSheetManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Either argument may be null. The casts accept null, and the coroutine receives the
        // values unchanged.
        String fullName = (String) obj;
        String username = (String) obj2;
        SettingsViewModel settingsViewModel = this.viewModel;
        // Each call starts its own coroutine, so two quick confirms start two independent updates.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingScreenKt$SettingsScreenWithToolbar$1$1$tabs$2$4$1$1$2$1$1(settingsViewModel, this.snackbarManager, this.context, fullName, username, this.titleState, this.usernameState, this.bottomSheetManager, null));
        return Unit.INSTANCE;
    }
}
