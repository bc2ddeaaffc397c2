/*
 * The field types change with the variant. For variants 0 and 1, first is a
 * SetWalletBalanceViewModel and second a callback; the action resets the view model and then runs
 * the callback. For any other variant, first is a sheet manager and second a MutableState.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.MutableState;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelDismissAction implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;

    public ViewModelDismissAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (i) {
            case 0:
                ((SetWalletBalanceViewModel) obj).reset();
                ((Function0) obj2).invoke();
                return Unit.INSTANCE;
            case 1:
                ((SetWalletBalanceViewModel) obj).reset();
                ((Function0) obj2).invoke();
                return Unit.INSTANCE;
            default:
                ((MutableState) obj2).setValue(null);
                ((YekanBottomSheetManager) obj).hide();
                return Unit.INSTANCE;
        }
    }
}
