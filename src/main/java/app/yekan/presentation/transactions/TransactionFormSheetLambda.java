/*
 * Clears a shown flag and opens a bottom sheet with form content: kind 0 gets the transaction-form
 * content and any other kind the transfer-form content. Both paths give the content the same
 * inputs: the editable state, the read-only stateHolder, the currency and the sheet manager.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.Currency;
import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionFormSheetLambda implements Function0 {
  public final int kind;

  public final YekanBottomSheetManager sheetManager;

  /**
   * Set to false on every invoke, just before the sheet is shown.
   */
  public final MutableState showState;

  public final MutableState state;

  public final Currency currency;

  public final State stateHolder;

  /**
   * Here kind is the last argument, while in several sibling lambdas it comes first or second.
   */
  public TransactionFormSheetLambda(YekanBottomSheetManager sheetManager, MutableState showState, MutableState state, Currency currency, State stateHolder, int kind) {
    this.kind = kind;
    this.sheetManager = sheetManager;
    this.showState = showState;
    this.state = state;
    this.currency = currency;
    this.stateHolder = stateHolder;
  }
  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    Currency currency = this.currency;
    MutableState mutableState = this.state;
    YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
    State state = this.stateHolder;
    MutableState mutableState2 = this.showState;
    switch (this.kind) {
      case 0:
        Set set = AddTransactionScreenKt.sharedSet;
        // The flag is cleared before show, so whatever it controls is switched off in the same
        // call that opens the sheet.
        mutableState2.setValue(Boolean.FALSE);
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-190087058, true, new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$10$1$1(mutableState, state, currency, yekanBottomSheetManager)));
        return unit;
      default:
        Set set2 = AddTransactionScreenKt.sharedSet;
        mutableState2.setValue(Boolean.FALSE);
        // Identical to kind 0 except for the content class.
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(383442765, true, new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$3$1$1(mutableState, state, currency, yekanBottomSheetManager)));
        return unit;
    }
  }
}
