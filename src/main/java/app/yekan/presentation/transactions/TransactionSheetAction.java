/*
 * Zero-argument callback that shows a bottom sheet whose content works with the
 * TransactionViewModel and its UI state. Kinds 0 and 1 come from the eight-argument constructor:
 * they first write false into the visible state, then show transfer or transaction-form content.
 * Kind 2 comes from the seven-argument constructor: it shows tab content and hands the visible
 * state to that content instead of clearing it. The constructors store different types in
 * dialogState and formState, so invoke casts those two fields per kind.
 */
package app.yekan.presentation.transactions;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionSheetAction implements Function0 {
    /**
     * The eight-argument constructor must be given 0 or 1. Any other value reaches the default
     * branch, whose casts expect the snackbar manager and Context that only the seven-argument
     * constructor stores.
     */
    public final int kind;
    public final YekanBottomSheetManager bottomSheet;
    public final MutableState visible;
    public final TransactionViewModel viewModel;
    public final boolean enabled;
    /**
     * Holds a MutableState for kinds 0 and 1 and a YekanSnackbarManager for kind 2.
     */
    public final Object dialogState;
    public final State uiState;
    /**
     * Holds a MutableState for kinds 0 and 1 and an Android Context for kind 2.
     */
    public final Object formState;

    public TransactionSheetAction(YekanBottomSheetManager yekanBottomSheetManager, MutableState mutableState, TransactionViewModel transactionViewModel, boolean z, MutableState mutableState2, State state, MutableState mutableState3, int i) {
        this.kind = i;
        this.bottomSheet = yekanBottomSheetManager;
        this.visible = mutableState;
        this.viewModel = transactionViewModel;
        this.enabled = z;
        this.dialogState = mutableState2;
        this.uiState = state;
        this.formState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.visible;
        switch (this.kind) {
            case 0:
                Set set = AddTransactionScreenKt.itemSet;
                Boolean bool = Boolean.FALSE;
                // The flag is cleared before show, so it already reads false when the sheet is
                // requested.
                mutableState.setValue(bool);
                // The content receives the view model, the enabled flag, both state holders, the
                // UI state and the manager, in that order.
                this.bottomSheet.show(null, ComposableLambdaKt.composableLambdaInstance(1804233068, true, new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$4$1$1(this.viewModel, this.enabled, (MutableState) this.dialogState, this.uiState, (MutableState) this.formState, this.bottomSheet)));
                return unit;
            case 1:
                Set set2 = AddTransactionScreenKt.itemSet;
                Boolean bool2 = Boolean.FALSE;
                mutableState.setValue(bool2);
                // Same order as kind 0; only the content class and key differ.
                this.bottomSheet.show(null, ComposableLambdaKt.composableLambdaInstance(-1146246921, true, new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$12$1$1(this.viewModel, this.enabled, (MutableState) this.dialogState, this.uiState, (MutableState) this.formState, this.bottomSheet)));
                return unit;
            default:
                // Kind 2 does not touch the visible state here; it passes the state to the tab
                // content as the last argument, after the snackbar manager and Context.
                this.bottomSheet.show(null, ComposableLambdaKt.composableLambdaInstance(-248045126, true, new AddTransactionScreenKt$AddTransactionScreen$20$1$baseTabContents$3$4$1$1(this.bottomSheet, this.enabled, this.viewModel, this.uiState, (YekanSnackbarManager) this.dialogState, (Context) this.formState, mutableState)));
                return unit;
        }
    }

    /**
     * This constructor fixes kind at 2 itself, so its instances always take the default branch.
     */
    public TransactionSheetAction(YekanBottomSheetManager yekanBottomSheetManager, boolean z, TransactionViewModel transactionViewModel, State state, YekanSnackbarManager yekanSnackbarManager, Context context, MutableState mutableState) {
        this.kind = 2;
        this.bottomSheet = yekanBottomSheetManager;
        this.enabled = z;
        this.viewModel = transactionViewModel;
        this.uiState = state;
        this.dialogState = yekanSnackbarManager;
        this.formState = context;
        this.visible = mutableState;
    }
}
