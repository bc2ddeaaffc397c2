/*
 * Zero-argument callback that clears a visibility flag and then checks the current UI state. With
 * at least one account it shows a transfer sheet; otherwise it shows an info snackbar. The sheet
 * content receives four state holders (title, amount, category, wallet), the manager and the UI
 * State holder. It therefore shares those holders with the caller and can read UI values newer
 * than the one checked here.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransferSheetOpener implements Function0 {
    public final YekanBottomSheetManager bottomSheet;
    public final YekanSnackbarManager snackbar;
    public final MutableState visible;
    public final State uiState;
    public final MutableState titleState;
    public final MutableState amountState;
    /**
     * Category and wallet holders are the extra inputs compared with the two-state launcher
     * variant; they are passed to the content after title and amount.
     */
    public final MutableState categoryState;
    public final MutableState walletState;

    public TransferSheetOpener(YekanBottomSheetManager yekanBottomSheetManager, YekanSnackbarManager yekanSnackbarManager, MutableState mutableState, State state, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.bottomSheet = yekanBottomSheetManager;
        this.snackbar = yekanSnackbarManager;
        this.visible = mutableState;
        this.uiState = state;
        this.titleState = mutableState2;
        this.amountState = mutableState3;
        this.categoryState = mutableState4;
        this.walletState = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Set set = AddTransactionScreenKt.itemSet;
        Boolean bool = Boolean.FALSE;
        // The flag is cleared before the account check, so it ends up false whichever branch runs.
        this.visible.setValue(bool);
        State state = this.uiState;
        // The accounts list is checked on the state's current value. An empty list skips the sheet
        // entirely and only shows the snackbar.
        if (!((TransactionUiState) state.getValue()).accounts.isEmpty()) {
            // Content arguments, in order: title, amount, category and wallet states, then the
            // manager, then the UI State holder.
            this.bottomSheet.show(null, ComposableLambdaKt.composableLambdaInstance(-3542064, true, new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$6$1$1(this.titleState, this.amountState, this.categoryState, this.walletState, this.bottomSheet, state)));
        } else {
            // showInfo takes the snackbar manager as an explicit first argument.
            YekanSnackbarManager.showInfo(this.snackbar, "Loading accounts...");
        }
        return Unit.INSTANCE;
    }
}
