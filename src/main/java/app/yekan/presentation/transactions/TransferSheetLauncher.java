/*
 * Zero-argument callback that first clears a visibility flag, then checks the current UI state.
 * With at least one account it shows a transfer sheet; with an empty account list it shows an info
 * snackbar instead. The sheet content receives the title and amount states, the manager and the
 * State holder itself, so it can read later UI values rather than only the value checked here.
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

public final class TransferSheetLauncher implements Function0 {
    public final YekanBottomSheetManager bottomSheet;
    public final YekanSnackbarManager snackbar;
    public final MutableState visible;
    public final State uiState;
    public final MutableState titleState;
    public final MutableState amountState;

    public TransferSheetLauncher(YekanBottomSheetManager yekanBottomSheetManager, YekanSnackbarManager yekanSnackbarManager, MutableState mutableState, State state, MutableState mutableState2, MutableState mutableState3) {
        this.bottomSheet = yekanBottomSheetManager;
        this.snackbar = yekanSnackbarManager;
        this.visible = mutableState;
        this.uiState = state;
        this.titleState = mutableState2;
        this.amountState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Set set = AddTransactionScreenKt.itemSet;
        Boolean bool = Boolean.FALSE;
        // The flag is set to false on both paths, before the account check.
        this.visible.setValue(bool);
        State state = this.uiState;
        // The accounts list is read from the state's value at call time. An empty list routes to
        // the snackbar, so this callback shows the sheet only when at least one account exists.
        if (!((TransactionUiState) state.getValue()).accounts.isEmpty()) {
            this.bottomSheet.show(null, ComposableLambdaKt.composableLambdaInstance(1417248239, true, new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$7$1$1(this.titleState, this.amountState, this.bottomSheet, state)));
        } else {
            // showInfo is called with the snackbar manager passed explicitly as its first
            // argument.
            YekanSnackbarManager.showInfo(this.snackbar, "Loading accounts...");
        }
        return Unit.INSTANCE;
    }
}
