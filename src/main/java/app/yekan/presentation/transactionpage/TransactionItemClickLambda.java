/*
 * Handles a tap on a transaction row by resetting the TransactionsViewModel, hiding the bottom
 * sheet and then passing the tapped item's transaction id to the onSelect callback.
 */
package app.yekan.presentation.transactionpage;

import app.yekan.data.models.TransactionItem;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TransactionItemClickLambda implements Function0<Unit> {
  public final TransactionsViewModel viewModel;

  public final YekanBottomSheetManager sheetManager;

  public final Function1 onSelect;

  public final TransactionItem item;

  public TransactionItemClickLambda(TransactionsViewModel transactionsViewModel, YekanBottomSheetManager yekanBottomSheetManager, Function1 function1, TransactionItem transactionItem) {
    viewModel = transactionsViewModel;
    sheetManager = yekanBottomSheetManager;
    onSelect = function1;
    item = transactionItem;
  }

  @Override
  public final Unit invoke() {
    // onSelect runs last and receives only the id string taken from item.getTransaction(), not the
    // item itself, so a callback that needs more data must look it up by that id.
    viewModel.resetState();
    sheetManager.hide();
    String id = item.getTransaction().getId();
    onSelect.invoke(id);
    return Unit.INSTANCE;
  }
}
