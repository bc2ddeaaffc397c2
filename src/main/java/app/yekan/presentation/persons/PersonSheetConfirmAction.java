package app.yekan.presentation.persons;

import androidx.lifecycle.ViewModelKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * The variant chosen at construction picks the branch; variants 0 and 1 behave the same, as do 2
 * and any other value.
 */
public final class PersonSheetConfirmAction implements Function0 {
    public final int variant;
    public final PersonViewModel viewModel;
    public final YekanBottomSheetManager sheetManager;

    public PersonSheetConfirmAction(PersonViewModel viewModel, YekanBottomSheetManager manager, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.sheetManager = manager;
    }

    public PersonSheetConfirmAction(YekanBottomSheetManager manager, PersonViewModel personViewModel, int variant) {
        this.variant = variant;
        this.sheetManager = manager;
        this.viewModel = personViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                PersonViewModel personViewModel = this.viewModel;
                // Start the import on the view-model scope before hiding, so closing the sheet
                // does not wait on the import; the launch mode value 3 is passed as given.
                BuildersKt.launch(ViewModelKt.getViewModelScope(personViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PersonViewModel$importSelectedContacts$1(personViewModel, null));
                this.sheetManager.hide();
                return Unit.INSTANCE;
            case 1:
                PersonViewModel personViewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(personViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PersonViewModel$importSelectedContacts$1(personViewModel2, null));
                this.sheetManager.hide();
                return Unit.INSTANCE;
            case 2:
                // Hide before notifying the view model of dismissal, so the sheet is already
                // closing when dismissal state changes.
                this.sheetManager.hide();
                this.viewModel.onSheetDismissed();
                return Unit.INSTANCE;
            default:
                this.sheetManager.hide();
                this.viewModel.onSheetDismissed();
                return Unit.INSTANCE;
        }
    }
}
