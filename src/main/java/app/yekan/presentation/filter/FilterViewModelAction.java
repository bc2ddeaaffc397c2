package app.yekan.presentation.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * No-argument action bound to a filter view model. Kind 0 applies the filters, kind 1 sets one
 * flag in the UI state, and any other kind resets the filters.
 */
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
                // This is a read-copy-write with no lock, so a concurrent update to the state
                // between getValue and setValue would be lost.
                MutableStateFlow mutableStateFlow = filterViewModel.mutableUiState;
                // The mask marks every copy argument as defaulted except the true one. So only
                // that one field of the current state is changed, and all others keep their
                // values.
                mutableStateFlow.setValue(FilterUiState.copy$default((FilterUiState) mutableStateFlow.getValue(), null, null, false, null, null, null, true, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 0, false, null, 134217663));
                return Unit.INSTANCE;
            default:
                filterViewModel.resetFilters();
                return Unit.INSTANCE;
        }
    }
}
