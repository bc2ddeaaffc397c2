/*
 * Submit callback that adds a category from two text fields. It reads the title and amount states
 * at call time and passes them to SettingScreenKt.addCategory with a kind of "income" for mode 0
 * or "expense" for any other mode, together with the view model, snackbar manager and onSubmitted
 * callback.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.MutableState;

import app.yekan.presentation.categories.CategoryViewModel;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IncomeExpenseSubmitAction implements Function0 {
    public final CategoryViewModel viewModel;
    public final YekanSnackbarManager snackbarManager;
    public final Function0 onSubmitted;
    public final MutableState titleState;
    public final MutableState amountState;
    public final int mode;

    public IncomeExpenseSubmitAction(CategoryViewModel categoryViewModel, YekanSnackbarManager yekanSnackbarManager, Function0 function0, MutableState titleState, MutableState amountState, int i) {
        this.mode = i;
        this.viewModel = categoryViewModel;
        this.snackbarManager = yekanSnackbarManager;
        this.onSubmitted = function0;
        this.titleState = titleState;
        this.amountState = amountState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Integer.parseInt throws NumberFormatException on empty, non-numeric or
                // out-of-int-range text such as "3000000000", so the amount field must hold a
                // valid int before this runs.
                SettingScreenKt.addCategory("income", (String) this.titleState.getValue(), Integer.parseInt((String) this.amountState.getValue()), this.viewModel, this.snackbarManager, this.onSubmitted);
                return Unit.INSTANCE;
            default:
                SettingScreenKt.addCategory("expense", (String) this.titleState.getValue(), Integer.parseInt((String) this.amountState.getValue()), this.viewModel, this.snackbarManager, this.onSubmitted);
                return Unit.INSTANCE;
        }
    }
}
