/*
 * Handles the confirm step of two wallet flows, each guarded by a confirmed flag fixed at
 * construction. Variant 0 may start a background job on an SMS count view model and then always
 * pops the navigation back stack. Any other variant, when confirmed, starts the view model's
 * confirmBalanceChange coroutine with a confirmation callback and does not navigate. The four
 * Object fields are cast to different types per variant, so each instance must be built with
 * matching arguments.
 */
package app.yekan.presentation.wallets;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class WalletSaveAction implements Function0 {
    public final int variant;
    public final boolean confirmed;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public WalletSaveAction(boolean confirmed, Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.confirmed = confirmed;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        switch (i) {
            case 0:
                // The job starts only when confirmed is true and the string in first is non-null.
                // Otherwise nothing is launched, but the back-stack pop below still happens.
                if (this.confirmed) {
                    String str = (String) this.first;
                    if (str != null) {
                        MutableState mutableState = (MutableState) this.fourth;
                        SmsCountViewModel smsCountViewModel = (SmsCountViewModel) this.third;
                        // GlobalScope is not bound to the screen or to a view model, so this
                        // coroutine keeps running after popBackStack removes the destination.
                        // launch returns at once, so the pop does not wait for the job.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddEditWalletViewKt$AddEditWalletView$7$1$1$7$1$1$1(smsCountViewModel, str, mutableState, null));
                    }
                }
                ((NavHostController) this.second).popBackStack();
                return Unit.INSTANCE;
            default:
                if (this.confirmed) {
                    // second, third and fourth build a WalletConfirmAction with variant 1, which
                    // the coroutine receives as its completion callback.
                    WalletConfirmAction walletConfirmAction = new WalletConfirmAction((Function0) this.second, (Function1) this.third, (Context) this.fourth, 1);
                    SetWalletBalanceViewModel setWalletBalanceViewModel = (SetWalletBalanceViewModel) this.first;
                    // viewModelScope ties this coroutine to the view model, so it is cancelled
                    // when that view model is cleared. When confirmed is false, this branch does
                    // nothing at all.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(setWalletBalanceViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetWalletBalanceViewModel$confirmBalanceChange$1(setWalletBalanceViewModel, walletConfirmAction, null));
                }
                return Unit.INSTANCE;
        }
    }
}
