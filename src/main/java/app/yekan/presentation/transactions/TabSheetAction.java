/*
 * A callback that opens one of three bottom sheet contents, chosen by mode. Modes 0 and 1 come
 * from the constructor taking a snackbar manager and context, and they differ only in which
 * transaction form content they build. Mode 2, set by the constructor taking two extra
 * MutableStates, first clears isSheetVisible and then shows a transfer form content. The Object
 * fields extra and extra2 hold different types per mode, so the mode must match the constructor
 * used or the casts in invoke throw ClassCastException.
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

public final class TabSheetAction implements Function0 {
    public final int mode;
    public final YekanBottomSheetManager bottomSheetManager;
    public final MutableState isSheetVisible;
    public final TransactionViewModel viewModel;
    public final boolean isEditing;
    public final MutableState selectedState;
    // snackbar manager in modes 0 and 1, a MutableState in mode 2
    public final Object extra;
    public final State uiState;
    // context in modes 0 and 1, a MutableState in mode 2
    public final Object extra2;

    /**
     * Transfer constructor: it always sets mode 2, with extra and extra2 holding MutableStates.
     * Its parameter order, with viewModel before isEditing, differs from the other constructor.
     */
    public TabSheetAction(YekanBottomSheetManager bottomSheetManager, MutableState isSheetVisible, TransactionViewModel viewModel,
            boolean isEditing, MutableState selectedState, MutableState extra, State uiState, MutableState extra2) {
        this.mode = 2;
        this.bottomSheetManager = bottomSheetManager;
        this.isSheetVisible = isSheetVisible;
        this.viewModel = viewModel;
        this.isEditing = isEditing;
        this.selectedState = selectedState;
        this.extra = extra;
        this.uiState = uiState;
        this.extra2 = extra2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object extra2 = this.extra2;
        Object extra = this.extra;
        // Any mode other than 0 or 1 takes the transfer branch, which expects extra and extra2 to
        // be MutableStates.
        switch (this.mode) {
            case 0: {
                Set sharedSet = AddTransactionScreenKt.sharedSet;
                YekanSnackbarManager snackbarManager = (YekanSnackbarManager) extra;
                Context context = (Context) extra2;
                YekanBottomSheetManager bottomSheetManager = this.bottomSheetManager;
                // Modes 0 and 1 leave isSheetVisible unchanged and pass it into the content. Mode
                // 2 instead clears it before showing.
                bottomSheetManager.show(null,
                        ComposableLambdaKt.composableLambdaInstance(-1976342091, true,
                        new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$14$1$1(this.isSheetVisible,
                        bottomSheetManager, this.isEditing, this.viewModel, this.selectedState, this.uiState,
                        snackbarManager, context)));
                return unit;
            }
            case 1: {
                Set sharedSet = AddTransactionScreenKt.sharedSet;
                YekanSnackbarManager snackbarManager = (YekanSnackbarManager) extra;
                Context context = (Context) extra2;
                YekanBottomSheetManager bottomSheetManager = this.bottomSheetManager;
                bottomSheetManager.show(null,
                        ComposableLambdaKt.composableLambdaInstance(1903577620, true,
                        new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$15$1$1(this.isSheetVisible,
                        bottomSheetManager, this.isEditing, this.viewModel, this.selectedState, this.uiState,
                        snackbarManager, context)));
                return unit;
            }
            default: {
                Set sharedSet = AddTransactionScreenKt.sharedSet;
                // Only the transfer branch hides the current sheet before showing its content.
                this.isSheetVisible.setValue(Boolean.FALSE);
                MutableState firstState = (MutableState) extra;
                MutableState secondState = (MutableState) extra2;
                YekanBottomSheetManager bottomSheetManager = this.bottomSheetManager;
                bottomSheetManager.show(null,
                        ComposableLambdaKt.composableLambdaInstance(-1298118634, true,
                        new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$5$1$1(this.viewModel,
                        this.isEditing, this.selectedState, firstState, this.uiState, secondState, bottomSheetManager)));
                return unit;
            }
        }
    }

    /**
     * Constructor for modes 0 and 1, where the caller supplies the mode. Passing any other value
     * would send the snackbar manager and context into the transfer branch's MutableState casts.
     */
    public TabSheetAction(YekanBottomSheetManager bottomSheetManager, MutableState isSheetVisible, boolean isEditing,
            TransactionViewModel viewModel, MutableState selectedState, State uiState, YekanSnackbarManager snackbarManager,
            Context context, int mode) {
        this.mode = mode;
        this.bottomSheetManager = bottomSheetManager;
        this.isSheetVisible = isSheetVisible;
        this.isEditing = isEditing;
        this.viewModel = viewModel;
        this.selectedState = selectedState;
        this.uiState = uiState;
        this.extra = snackbarManager;
        this.extra2 = context;
    }
}
