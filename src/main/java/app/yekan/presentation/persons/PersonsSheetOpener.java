/*
 * Opens the persons bottom sheet with one of two contents. Variant 0 shows PersonFormSheet with a
 * null person, while any other variant shows ContactsPickerSheet. Both hand the same manager, view
 * model and State to the sheet content through a composable lambda passed to show().
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PersonsSheetOpener implements Function0 {
    public final int variant;
    public final YekanBottomSheetManager sheetManager;
    public final PersonViewModel viewModel;
    public final State state;

    public PersonsSheetOpener(YekanBottomSheetManager yekanBottomSheetManager, PersonViewModel personViewModel, State state, int variant) {
        this.variant = variant;
        this.sheetManager = yekanBottomSheetManager;
        this.viewModel = personViewModel;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Fields are read into locals first so the lambdas capture the values and not this.
        int variant = this.variant;
        State state = this.state;
        PersonViewModel personViewModel = this.viewModel;
        YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
        switch (variant) {
            case 0:
                // Passing null as the person separates this form from the one
                // PersonDetailSheetOpener opens for an existing person. A fresh MutableState
                // holding null is made each time the lambda body runs.
                yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(-730811273, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { PersonsScreenKt.PersonFormSheet(null, yekanBottomSheetManager, personViewModel, state, SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy()), composer, 0); return Unit.INSTANCE; }));
                return Unit.INSTANCE;
            default:
                yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(722684468, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { PersonsScreenKt.ContactsPickerSheet(state, personViewModel, yekanBottomSheetManager, composer, 0); return Unit.INSTANCE; }));
                return Unit.INSTANCE;
        }
    }
}
