/*
 * A no-argument callback that opens a bottom sheet through YekanBottomSheetManager, with one of
 * two composable contents chosen by the mode fixed at construction. The Context constructor sets
 * mode 0 and passes the currently selected list, the UI state, the context, the manager and the
 * selection state into the first content. The Currency constructor sets mode 1 and passes the
 * selection state, UI state, currency and manager into the second. Both constructors store their
 * differing argument in the one Object field, so invoke casts it back according to mode.
 */
package app.yekan.presentation.transactions;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.Currency;
import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CurrencyPickerAction implements Function0 {
    public final int mode;
    public final YekanBottomSheetManager bottomSheetManager;
    // a Context in mode 0, a Currency in mode 1
    public final Object extra;
    public final MutableState selectedState;
    public final State uiState;

    /**
     * Mode 1 constructor: extra holds the Currency, which the default branch of invoke casts back.
     */
    public CurrencyPickerAction(MutableState selectedState, State uiState, Currency currency, YekanBottomSheetManager bottomSheetManager) {
        this.mode = 1;
        this.bottomSheetManager = bottomSheetManager;
        this.extra = currency;
        this.selectedState = selectedState;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        // Mode decides how extra is cast. Any mode other than 0 takes the Currency branch, and
        // only this class's constructors set the mode.
        switch (this.mode) {
            case 0: {
                Set sharedSet = AddTransactionScreenKt.sharedSet;
                MutableState selectedState = this.selectedState;
                // The list is read when invoke runs and passed alongside selectedState itself, so
                // the sheet content receives both the selection at open time and the state it can
                // update.
                List selected = (List) selectedState.getValue();
                Context context = (Context) extra;
                YekanBottomSheetManager bottomSheetManager = this.bottomSheetManager;
                bottomSheetManager.show(null,
                        ComposableLambdaKt.composableLambdaInstance(1885638880, true,
                        new AddTransactionScreenKt$AddTransactionScreen$18$1$1$1(selected, this.uiState, context,
                        bottomSheetManager, selectedState)));
                return unit;
            }
            default: {
                YekanBottomSheetManager bottomSheetManager = this.bottomSheetManager;
                Currency currency = (Currency) extra;
                bottomSheetManager.show(null,
                        ComposableLambdaKt.composableLambdaInstance(978629465, true,
                        new AddTransactionScreenKt$AddTransactionScreen$20$1$baseTabContents$3$5$1$1(this.selectedState,
                        this.uiState, currency, bottomSheetManager)));
                return unit;
            }
        }
    }

    /**
     * Mode 0 constructor: extra holds the Context. Its parameter order differs from the other
     * constructor, and the two overloads are told apart by parameter types.
     */
    public CurrencyPickerAction(YekanBottomSheetManager bottomSheetManager, MutableState selectedState, State uiState, Context context) {
        this.mode = 0;
        this.bottomSheetManager = bottomSheetManager;
        this.selectedState = selectedState;
        this.uiState = uiState;
        this.extra = context;
    }
}
