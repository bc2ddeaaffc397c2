/*
 * Callback bound to PersonViewModel that either refreshes the person list or clears the selection,
 * depending on variant.
 */
package app.yekan.presentation.persons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PersonViewModelAction implements Function0 {
    public final int variant;
    public final PersonViewModel viewModel;

    public PersonViewModelAction(PersonViewModel personViewModel, int variant) {
        this.variant = variant;
        this.viewModel = personViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 and 2 refresh; 1 and every other value, negatives included, clear the
        // selection.
        switch (this.variant) {
            case 0:
                this.viewModel.refreshPersons();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.clearSelection();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.refreshPersons();
                return Unit.INSTANCE;
            default:
                this.viewModel.clearSelection();
                return Unit.INSTANCE;
        }
    }
}
