/*
 * Runs one FilterViewModel operation chosen by kind: 0 applies filters, 1 enters search mode and
 * any other value clears all filters.
 */
package app.yekan.presentation.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FilterViewModelAction implements Function0 {
    public final int kind;
    public final FilterViewModel viewModel;

    public FilterViewModelAction(FilterViewModel filterViewModel, int i) {
        this.kind = i;
        this.viewModel = filterViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        FilterViewModel filterViewModel = this.viewModel;
        switch (i) {
            case 0:
                filterViewModel.applyFilters();
                return Unit.INSTANCE;
            case 1:
                filterViewModel.enterSearchMode();
                return Unit.INSTANCE;
            // This default clears all filters, while the default of FilterSheetActions clears only
            // the draft filters.
            default:
                filterViewModel.clearAllFilters();
                return Unit.INSTANCE;
        }
    }
}
