/*
 * Confirmation callback for person bottom sheets. Variants 0 and 1 import the selected contacts
 * and then hide the sheet. Variant 2 and any other value hide the sheet and then reset the view
 * model's state.
 */
package app.yekan.presentation.persons;


import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class PersonSheetConfirmAction implements Function0 {
    public final int variant;
    public final PersonViewModel viewModel;
    public final YekanBottomSheetManager sheetManager;

    public PersonSheetConfirmAction(PersonViewModel viewModel, YekanBottomSheetManager manager, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.sheetManager = manager;
    }

    /**
     * Sets the same fields as the other constructor with the first two parameters swapped, so
     * callers can pass the manager and view model in either order.
     */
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
                // The import starts on the view-model scope before hiding, so closing the sheet
                // does not wait on it.
                personViewModel.importSelectedContacts();
                this.sheetManager.hide();
                return Unit.INSTANCE;
            // Repeats variant 0 exactly: import first, then hide.
            case 1:
                PersonViewModel personViewModel2 = this.viewModel;
                personViewModel2.importSelectedContacts();
                this.sheetManager.hide();
                return Unit.INSTANCE;
            // Hiding comes before resetState here, so the sheet starts closing before the view
            // model's state is cleared.
            case 2:
                this.sheetManager.hide();
                this.viewModel.resetState();
                return Unit.INSTANCE;
            default:
                this.sheetManager.hide();
                this.viewModel.resetState();
                return Unit.INSTANCE;
        }
    }
}
