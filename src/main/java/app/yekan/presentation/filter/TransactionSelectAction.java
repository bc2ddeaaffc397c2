/*
 * Handles a tap on a transaction item: it clears the draft filters on the view model, hides the
 * bottom sheet and then reports the item's transaction id to onSelected.
 */
package app.yekan.presentation.filter;

import app.yekan.data.models.TransactionItem;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TransactionSelectAction implements Function0 {
    public final FilterViewModel viewModel;
    public final YekanBottomSheetManager sheetManager;
    public final Function1 onSelected;
    public final TransactionItem item;

    public TransactionSelectAction(FilterViewModel filterViewModel, YekanBottomSheetManager yekanBottomSheetManager, Function1 function1, TransactionItem transactionItem) {
        this.viewModel = filterViewModel;
        this.sheetManager = yekanBottomSheetManager;
        this.onSelected = function1;
        this.item = transactionItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.viewModel.clearDraftFilters();
        this.sheetManager.hide();
        // The id is read from the stored item only at click time, and the callback runs after hide
        // has been called on the sheet.
        this.onSelected.invoke(this.item.getTransaction().getId());
        return Unit.INSTANCE;
    }
}
