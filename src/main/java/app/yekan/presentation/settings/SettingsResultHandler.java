/*
 * Handles a kotlin Result that carries a Boolean. On success it hides the bottom sheet and passes
 * the Boolean to onSuccess. On failure it launches a coroutine in scope that gets the snackbar
 * manager, the exception and the context. For any result exactly one of the two branches runs.
 */
package app.yekan.presentation.settings;

import android.content.Context;

import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class SettingsResultHandler implements Function1 {
    public final CoroutineScope scope;
    public final Function1 onSuccess;
    public final Context context;
    public final YekanSnackbarManager snackbarManager;
    public final YekanBottomSheetManager bottomSheetManager;

    public SettingsResultHandler(YekanBottomSheetManager yekanBottomSheetManager, Function1 function1, CoroutineScope coroutineScope, YekanSnackbarManager yekanSnackbarManager, Context context) {
        this.bottomSheetManager = yekanBottomSheetManager;
        this.onSuccess = function1;
        this.scope = coroutineScope;
        this.snackbarManager = yekanSnackbarManager;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // The boxed value is either the success value itself or a Result.Failure wrapper that
        // holds the exception.
        Object value = ((Result) obj).a;
        if (!(value instanceof Result.Failure)) {
            Boolean bool = (Boolean) value;
            // getClass() throws NullPointerException if the success value is null, before the
            // sheet is hidden or onSuccess runs.
            bool.getClass();
            // hide() is called before onSuccess, so the callback runs after the sheet was asked to
            // close.
            this.bottomSheetManager.hide();
            this.onSuccess.invoke(bool);
        }
        Throwable error = value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
        if (error != null) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingScreenKt$SettingsScreenWithToolbar$1$1$tabs$2$5$1$1$1$1$1$2$1(this.snackbarManager, error, this.context, null));
        }
        return Unit.INSTANCE;
    }
}
