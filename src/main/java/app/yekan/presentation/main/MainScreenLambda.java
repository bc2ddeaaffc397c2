/*
 * Defers two composable calls until Compose runs them with a Composer: a main-screen operation
 * bottom sheet, or an obligation section from the add-transaction screen. Each constructor stores
 * its arguments in one shared set of fields and fixes classId. invoke() casts the fields back and
 * passes them in constructor order, followed by the composer and the two change masks. A field
 * therefore means different things in each variant, and its name need not match what it holds.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;
import app.yekan.data.repository.obligations.ObligationDirection;
import app.yekan.presentation.transactions.AddTransactionScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Holds the captured state of two composable lambdas; classId selects which one invoke() runs.
public final class MainScreenLambda implements Function2 {
    /**
     * 0 is set by the first constructor and 1 by the second; invoke() treats any value other than
     * 0 as the second variant.
     */
    public final int classId;
    public final String amount;
    public final Object currentUser;
    public final Object direction;
    public final Object isEditing;
    public final Function0 onBack;
    public final Function0 onClear;
    public final Function1 onConfirm;
    public final Function0 onDelete;
    public final Function0 onDismiss;
    public final Object onSave;
    public final Object onSelect;
    public final Function0 onValueChange;
    public final boolean person;
    public final String personId;
    public final Object sheetVisible;
    public final Function0 snackbarManager;
    public final Object updateAvailable;
    public final Object userPhone;
    public final Function0 onToggleExact;
    /**
     * Change-flag masks from the enclosing call; invoke() forwards changed with its low bit set
     * and changed1 as it is, each through updateChangedFlags.
     */
    public final int changed;
    public final int changed1;

    /**
     * Stores the nineteen bottom sheet arguments so invoke() can replay them in order; for example
     * the first callback lands in snackbarManager, the Modifier in onSave and the MainViewModel in
     * sheetVisible.
     */
    public MainScreenLambda(Function0 onBack, Function1 onValueChange, Function0 onSave, Function0 onDelete, Function0 onSelect, Function0 onClear, Function0 onDismiss, Function0 onConfirm, Function0 amountAction, Function0 personId, Function1 updateAvailable, String userPhone, Function0 currentUser, boolean isEditing, Function0 people, String person, Function0 personAmount, Modifier sheetVisible, MainViewModel snackbarManager, int changed, int changed1) {
        this.classId = 0;
        this.snackbarManager = onBack;
        this.onConfirm = onValueChange;
        this.onBack = onSave;
        this.onDelete = onDelete;
        this.onValueChange = onSelect;
        this.onClear = onClear;
        this.onDismiss = onDismiss;
        this.onToggleExact = onConfirm;
        this.direction = amountAction;
        this.updateAvailable = personId;
        this.onSelect = updateAvailable;
        this.amount = userPhone;
        this.userPhone = currentUser;
        this.person = isEditing;
        this.currentUser = people;
        this.personId = person;
        this.isEditing = personAmount;
        this.onSave = sheetVisible;
        this.sheetVisible = snackbarManager;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Stores the nineteen obligation section arguments in the same fields; for instance the
     * direction goes in direction, the person list in currentUser and the exact-amount flag in
     * person.
     */
    public MainScreenLambda(ObligationDirection obligationDirection, String title, String subtitle, String sourceName, Currency currency, List persons, String selectedPersonName, String customAmount, boolean exactAmount, String obligationAmount, String obligationDirection2, Function0 onBack, Function0 onSave, Function0 onDelete, Function0 onSelectPerson, Function0 onClearPerson, Function0 onSourceSelect, Function1 onObligationAmountChange, Function0 onToggleExact, int changed, int changed1) {
        this.classId = 1;
        this.direction = obligationDirection;
        this.amount = title;
        this.personId = subtitle;
        this.updateAvailable = sourceName;
        this.userPhone = currency;
        this.currentUser = persons;
        this.isEditing = selectedPersonName;
        this.onSelect = customAmount;
        this.person = exactAmount;
        this.onSave = obligationAmount;
        this.sheetVisible = obligationDirection2;
        this.snackbarManager = onBack;
        this.onBack = onSave;
        this.onDelete = onDelete;
        this.onValueChange = onSelectPerson;
        this.onClear = onClearPerson;
        this.onDismiss = onSourceSelect;
        this.onConfirm = onObligationAmountChange;
        this.onToggleExact = onToggleExact;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                // obj2 must be an Integer or the cast throws.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Arguments go out in the order the first constructor received them. The casts to
                // Function0, Function1, Modifier and MainViewModel match the types stored there,
                // so a value stored with another type would fail only here, with
                // ClassCastException.
                MainScreenKt.MainOperationBottomSheet(this.snackbarManager, this.onConfirm, this.onBack, this.onDelete, this.onValueChange, this.onClear, this.onDismiss, this.onToggleExact, (Function0) this.direction, (Function0) this.updateAvailable, (Function1) this.onSelect, this.amount, (Function0) this.userPhone, this.person, (Function0) this.currentUser, this.personId, (Function0) this.isEditing, (Modifier) this.onSave, (MainViewModel) this.sheetVisible, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets bit 0 of the first mask before updateChangedFlags; with changed equal to 4,
                // the value passed in is 5.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Each cast restores the type the second constructor stored, and the local names
                // do not describe the values: persons holds the Currency and selectedPersonName
                // the person list.
                ObligationDirection direction = (ObligationDirection) this.direction;
                String obligationAmount = this.amount;
                String amount = this.personId;
                String amount2 = (String) this.updateAvailable;
                Currency persons = (Currency) this.userPhone;
                List selectedPersonName = (List) this.currentUser;
                String customAmount = (String) this.isEditing;
                String exactAmount = (String) this.onSelect;
                boolean obligationDirection = this.person;
                String transactionDirection = (String) this.onSave;
                String isEditing = (String) this.sheetVisible;
                // The callbacks follow in the order of the second constructor's parameters, from
                // onBack through onToggleExact.
                AddTransactionScreenKt.ObligationSection(direction, obligationAmount, amount, amount2, persons, selectedPersonName, customAmount, exactAmount, obligationDirection, transactionDirection, isEditing, this.snackbarManager, this.onBack, this.onDelete, this.onValueChange, this.onClear, this.onDismiss, this.onConfirm, this.onToggleExact, composer2, i, RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return unit;
        }
    }
}
