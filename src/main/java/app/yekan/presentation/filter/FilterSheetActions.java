/*
 * Handles clicks on the filter screen and its export sheet by acting on one FilterViewModel and
 * one YekanBottomSheetManager, chosen by kind. Kind 0 shows the export sheet built from the same
 * pair. Kinds 1 to 3 run the CSV, Excel or JSON export and then hide the sheet. Kind 4 hides the
 * sheet and then applies the filters. Any other kind clears the draft filters and hides the sheet.
 * Both constructors set the same fields; they only take the first two parameters in a different
 * order.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.ViewModelKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class FilterSheetActions implements Function0 {
    public final int kind;
    public final FilterViewModel viewModel;
    public final YekanBottomSheetManager sheetManager;

    public FilterSheetActions(FilterViewModel filterViewModel, YekanBottomSheetManager yekanBottomSheetManager, int i) {
        this.kind = i;
        this.viewModel = filterViewModel;
        this.sheetManager = yekanBottomSheetManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        FilterViewModel filterViewModel = this.viewModel;
        YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
        switch (i) {
            case 0:
                // The sheet is built on each click from this view model and manager, and the show
                // call passes null as its first argument.
                yekanBottomSheetManager.show(null, FilterScreenKt.exportSheet(filterViewModel, yekanBottomSheetManager));
                return Unit.INSTANCE;
            case 1:
                filterViewModel.exportToCsv();
                yekanBottomSheetManager.hide();
                return Unit.INSTANCE;
            case 2:
                filterViewModel.exportToExcel();
                yekanBottomSheetManager.hide();
                return Unit.INSTANCE;
            case 3:
                filterViewModel.exportToJson();
                yekanBottomSheetManager.hide();
                return Unit.INSTANCE;
            // Here the sheet is hidden before applyFilters runs, while the export kinds hide it
            // after their work.
            case 4:
                yekanBottomSheetManager.hide();
                filterViewModel.applyFilters();
                return Unit.INSTANCE;
            // Any kind above 4, or a negative one, ends up here and discards the draft filters.
            default:
                filterViewModel.clearDraftFilters();
                yekanBottomSheetManager.hide();
                return Unit.INSTANCE;
        }
    }

    public FilterSheetActions(YekanBottomSheetManager yekanBottomSheetManager, FilterViewModel filterViewModel, int i) {
        this.kind = i;
        this.sheetManager = yekanBottomSheetManager;
        this.viewModel = filterViewModel;
    }
}
