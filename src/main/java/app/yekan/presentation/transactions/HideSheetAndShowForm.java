/*
 * A no-argument callback that hides one sheet and opens another. It first sets isSheetVisible to
 * false, then asks the bottom sheet manager to show a composable form content. That content is
 * built from the remaining captured values: the form visibility state, the editing flag, the view
 * model, the selection and UI states, the snackbar manager, the context and the category type. All
 * ten values are fixed at construction and only forwarded, so the class keeps no state of its own
 * beyond them.
 */
package app.yekan.presentation.transactions;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.CategoryType;
import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideSheetAndShowForm implements Function0 {
    public final YekanBottomSheetManager bottomSheetManager;
    public final MutableState isSheetVisible;
    public final MutableState isFormVisible;
    public final boolean isEditing;
    public final TransactionViewModel viewModel;
    public final MutableState selectedState;
    public final State uiState;
    public final YekanSnackbarManager snackbarManager;
    public final Context context;
    public final CategoryType categoryType;

    public HideSheetAndShowForm(YekanBottomSheetManager bottomSheetManager, MutableState isSheetVisible, MutableState isFormVisible,
            boolean isEditing, TransactionViewModel viewModel, MutableState selectedState, State uiState,
            YekanSnackbarManager snackbarManager, Context context, CategoryType categoryType) {
        this.bottomSheetManager = bottomSheetManager;
        this.isSheetVisible = isSheetVisible;
        this.isFormVisible = isFormVisible;
        this.isEditing = isEditing;
        this.viewModel = viewModel;
        this.selectedState = selectedState;
        this.uiState = uiState;
        this.snackbarManager = snackbarManager;
        this.context = context;
        this.categoryType = categoryType;
    }

    @Override
    public final Object invoke() {
        Set sharedSet = AddTransactionScreenKt.sharedSet;
        // The flag is cleared before the new content is requested. As a result, code observing
        // isSheetVisible already sees the first sheet closed by the time the form sheet is shown.
        this.isSheetVisible.setValue(Boolean.FALSE);
        YekanBottomSheetManager bottomSheetManager = this.bottomSheetManager;
        bottomSheetManager.show(null,
                ComposableLambdaKt.composableLambdaInstance(-731199336, true,
                new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$11$1$1(this.isFormVisible, bottomSheetManager,
                this.isEditing, this.viewModel, this.selectedState, this.uiState, this.snackbarManager, this.context,
                this.categoryType)));
        return Unit.INSTANCE;
    }
}
