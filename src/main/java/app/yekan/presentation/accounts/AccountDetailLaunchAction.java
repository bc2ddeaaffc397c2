/*
 * Runs an account detail operation in the background. The callback takes no arguments and stores
 * the coroutine scope, the view model, the result callback, the account detail, the snackbar
 * manager and the context. When invoked, it launches one coroutine in that scope and hands all
 * five other values unchanged to the coroutine body. invoke returns as soon as the coroutine is
 * scheduled and does not wait for the work to finish.
 */
package app.yekan.presentation.accounts;

import android.content.Context;

import app.yekan.data.models.AccountDetail;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class AccountDetailLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final AccountDetailViewModel viewModel;
    public final Function2 onResult;
    public final AccountDetail detail;
    public final YekanSnackbarManager snackbarManager;
    public final Context context;
    /**
     * Assigns the fields in the same order as the parameters, so positional call sites map
     * one-to-one.
     */
    public AccountDetailLaunchAction(CoroutineScope coroutineScope, AccountDetailViewModel accountDetailViewModel, Function2 function2, AccountDetail accountDetail, YekanSnackbarManager yekanSnackbarManager, Context context) {
        this.scope = coroutineScope;
        this.viewModel = accountDetailViewModel;
        this.onResult = function2;
        this.detail = accountDetail;
        this.snackbarManager = yekanSnackbarManager;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The empty context adds nothing to the scope's own context, and default start schedules
        // the body at once. Because the job belongs to the scope, cancelling the scope also
        // cancels this work. The trailing null fills the body's continuation slot, which launch
        // supplies when the body starts.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountDetailScreenKt$AccountDetailScreen$5$2$1$4$1$1(this.viewModel, this.onResult, this.detail, this.snackbarManager, this.context, null));
        // Returns Unit so the Kotlin caller sees this as a lambda that returns Unit.
        return Unit.INSTANCE;
    }
}
