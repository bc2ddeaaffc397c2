/*
 * Bundles three add-transaction actions behind one Function0, with kind fixed by which constructor
 * is used. Kinds 0 and 1 open a YekanBottomSheetManager sheet whose composable content keeps the
 * manager and the captured states. Kind 2 deletes the Transaction held in valueState through
 * TempTransactionsViewModel, then clears that state and its show flag. The fields are shared
 * across kinds, so each field's real type depends on the constructor that set it.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModelKt;

import app.yekan.data.models.Transaction;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AddTransactionSheetLambda implements Function0 {
  public final int kind;

  public final MutableState valueState;

  /**
   * A TempTransactionsViewModel for kind 2 and a YekanBottomSheetManager for kinds 0 and 1.
   */
  public final Object target;

  /**
   * A plain State for kind 0, a MutableLongState for kind 1 and a MutableState show flag for kind
   * 2; invoke casts it according to kind.
   */
  public final State stateHolder;

  /**
   * Selects kind 2, the delete action; valueState is expected to hold a Transaction or null.
   */
  public AddTransactionSheetLambda(MutableState valueState, TempTransactionsViewModel viewModel, MutableState showState) {
    kind = 2;
    this.valueState = valueState;
    this.target = viewModel;
    this.stateHolder = showState;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (this.kind) {
      case 0:
        State state = this.stateHolder;
        MutableState mutableState = this.valueState;
        YekanBottomSheetManager yekanBottomSheetManager = (YekanBottomSheetManager) this.target;
        // show gets null as its first argument; the content is wrapped by composableLambdaInstance
        // with tracking enabled and keeps the manager, state and valueState.
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-2089663240, true, new AddTransactionScreenKt$AddTransactionScreen$20$1$baseTabContents$3$6$1$1(yekanBottomSheetManager, state, mutableState)));
        return unit;
      case 1:
        MutableState mutableState2 = this.valueState;
        MutableLongState mutableLongState = (MutableLongState) this.stateHolder;
        YekanBottomSheetManager yekanBottomSheetManager2 = (YekanBottomSheetManager) this.target;
        yekanBottomSheetManager2.show(null, ComposableLambdaKt.composableLambdaInstance(363685942, true, new AddTransactionScreenKt$AddTransactionScreen$20$1$baseTabContents$3$8$1$1(yekanBottomSheetManager2, mutableState2, mutableLongState)));
        return unit;
      default:
        MutableState mutableState3 = this.valueState;
        Transaction transaction = (Transaction) mutableState3.getValue();
        // A null value means nothing is selected, so the call does nothing and leaves both states
        // untouched.
        if (transaction != null) {
          TempTransactionsViewModel tempTransactionsViewModel = (TempTransactionsViewModel) this.target;
          // launch only schedules the delete in the view model's scope, so the two states below
          // are cleared at once, before the delete finishes; the coroutine's lifetime follows the
          // view model, not this lambda.
          BuildersKt.launch(ViewModelKt.getViewModelScope(tempTransactionsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TempTransactionsViewModel$deleteTransaction$1(tempTransactionsViewModel, transaction, null));
          ((MutableState) this.stateHolder).setValue(Boolean.FALSE);
          mutableState3.setValue(null);
        }
        return unit;
    }
  }

  /**
   * Selects kind 1; longState is cast back to MutableLongState inside invoke.
   */
  public AddTransactionSheetLambda(YekanBottomSheetManager sheetManager, MutableState valueState, MutableLongState longState) {
    kind = 1;
    this.target = sheetManager;
    this.valueState = valueState;
    this.stateHolder = longState;
  }

  /**
   * Selects kind 0, which shows the sheet built from the manager, state and valueState.
   */
  public AddTransactionSheetLambda(YekanBottomSheetManager sheetManager, State state, MutableState valueState) {
    kind = 0;
    this.target = sheetManager;
    this.stateHolder = state;
    this.valueState = valueState;
  }
}
