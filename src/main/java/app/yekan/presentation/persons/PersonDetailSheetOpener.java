/*
 * Click callback that opens the bottom sheet with PersonFormSheet for an existing person. It
 * captures the sheet manager, person, view model and a State. On invoke it hands them to a
 * composable lambda passed to show(), so the form receives the same manager that opened it.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.Person;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PersonDetailSheetOpener implements Function0 {
    public final YekanBottomSheetManager sheetManager;
    public final Person person;
    public final PersonViewModel viewModel;
    public final State state;

    public PersonDetailSheetOpener(State state, Person person, PersonViewModel personViewModel, YekanBottomSheetManager yekanBottomSheetManager) {
        this.sheetManager = yekanBottomSheetManager;
        this.person = person;
        this.viewModel = personViewModel;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Fields are copied into locals so the lambda captures those values rather than this
        // object.
        PersonViewModel personViewModel = this.viewModel;
        State state = this.state;
        Person person = this.person;
        YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
        // A new MutableState holding null is made each time the lambda body runs and is passed as
        // the form's last state argument; the trailing 0 is the changed-flag word.
        yekanBottomSheetManager.show(null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1208110094, true, (Function2<Composer, Integer, Unit>) (composer, changed) -> { PersonsScreenKt.PersonFormSheet(person, yekanBottomSheetManager, personViewModel, state, SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy()), composer, 0); return Unit.INSTANCE; }));
        return Unit.INSTANCE;
    }
}
