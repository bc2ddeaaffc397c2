/*
 * A callback that closes the current sheet and then either opens a form sheet or, when the UI
 * state holds no accounts, shows a snackbar message instead. The five generic MutableState fields
 * and the UI state are only forwarded, together with the manager itself, to the composable content
 * given to the bottom sheet manager.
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

public final class ShowFormOrLoadingAction implements Function0 {
    public final YekanBottomSheetManager bottomSheetManager;
    public final YekanSnackbarManager snackbarManager;
    public final MutableState isSheetVisible;
    public final State uiState;
    public final MutableState state1;
    public final MutableState state2;
    public final MutableState state3;
    public final MutableState state4;
    public final MutableState state5;

    public ShowFormOrLoadingAction(YekanBottomSheetManager bottomSheetManager, YekanSnackbarManager snackbarManager,
            MutableState isSheetVisible, State uiState, MutableState state1, MutableState state2, MutableState state3,
            MutableState state4, MutableState state5) {
        this.bottomSheetManager = bottomSheetManager;
        this.snackbarManager = snackbarManager;
        this.isSheetVisible = isSheetVisible;
        this.uiState = uiState;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
    }

    @Override
    public final Object invoke() {
        Set sharedSet = AddTransactionScreenKt.sharedSet;
        // The visibility flag is cleared in both branches, so the caller's sheet closes even when
        // the form cannot open.
        this.isSheetVisible.setValue(Boolean.FALSE);
        State uiState = this.uiState;
        // the sheet is only shown once accounts have been loaded
        if (!((TransactionUiState) uiState.getValue()).accounts.isEmpty()) {
            YekanBottomSheetManager bottomSheetManager = this.bottomSheetManager;
            // The State object itself, not the account list just read, is passed on, so the
            // content reads the UI state's current value rather than the one checked here.
            bottomSheetManager.show(null,
                    ComposableLambdaKt.composableLambdaInstance(-1381131727, true,
                    new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$13$1$1(this.state1, this.state2,
                    this.state3, this.state4, this.state5, bottomSheetManager, uiState)));
        } else {
            // With an empty account list nothing else is opened. The action has to be triggered
            // again once accounts are present.
            YekanSnackbarManager.showMessage(this.snackbarManager, "Loading accounts...");
        }
        return Unit.INSTANCE;
    }
}
