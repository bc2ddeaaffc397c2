/*
 * Confirms a two-value picker for a new wallet. The two selected numbers are rendered through the
 * captured formatter, joined with a slash, converted to English digits, passed through
 * padMonthInDate and converted again. The result is written to CreateWalletState as the expiry
 * date before the screen is closed.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableIntState;
import androidx.navigation.NavController;

import app.yekan.utils.FormatUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CreateWalletConfirmAction implements Function0 {
    /**
     * Turns each selected int into its display text; the result is used through string
     * concatenation, so a null result appears as "null".
     */
    public final Function1 formatter;
    public final CreateWalletState walletState;
    public final NavController navController;
    public final MutableIntState firstValue;
    public final MutableIntState secondValue;

    public CreateWalletConfirmAction(Function1 function1, CreateWalletState createWalletState, NavController navController, MutableIntState mutableIntState, MutableIntState mutableIntState2) {
        this.formatter = function1;
        this.walletState = createWalletState;
        this.navController = navController;
        this.firstValue = mutableIntState;
        this.secondValue = mutableIntState2;
    }

    // stores both selected values as the expiry date and navigates back
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 function1 = this.formatter;
        // For example, if the formatter returns "1405" and "7", the string here is "1405/7" before
        // padding.
        String englishDigits = FormatUtilsKt.toEnglishDigits(function1.invoke(Integer.valueOf(this.firstValue.getIntValue())) + "/" + function1.invoke(Integer.valueOf(this.secondValue.getIntValue())));
        CreateWalletState createWalletState = this.walletState;
        // Digits are converted again after padMonthInDate, so any digits that function adds also
        // end up in English form.
        createWalletState.setExpiryDate(FormatUtilsKt.toEnglishDigits(FormatUtilsKt.padMonthInDate(englishDigits)));
        // The state is updated before popBackStack, so the expiry date is already stored when the
        // previous destination becomes visible.
        this.navController.popBackStack();
        return Unit.INSTANCE;
    }
}
