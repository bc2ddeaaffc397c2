package app.yekan.presentation.developer;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearDatabaseSelectionAction implements Function0 {
    public final Function0 $onNotSelected;
    public final State $state$delegate;
    public final DeveloperDatabaseViewModel $viewModel;

    public ClearDatabaseSelectionAction(State state, DeveloperDatabaseViewModel developerDatabaseViewModel, Function0 function0) {
        this.$viewModel = developerDatabaseViewModel;
        this.$onNotSelected = function0;
        this.$state$delegate = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // When a table is open, this action clears the selection back to an empty list while
        // keeping the rest of the state. When no table is selected, it runs the fallback callback
        // instead.
        if (((DeveloperDatabaseState) this.$state$delegate.getValue()).getSelectedTable() != null) {
            this.$viewModel.clearSelectedTable();
        } else {
            this.$onNotSelected.invoke();
        }
        return Unit.INSTANCE;
    }
}
