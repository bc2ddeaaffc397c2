/*
 * Moves a form between pages by writing an enum value into one shared MutableState. Kinds 0 to 5
 * reset a goal form to GoalFormPage.FORM, kinds 8 to 10 reset a contribution form to
 * ContributionPage.FORM, and kinds 11 to 17+ open a specific field page. Kinds 6 and 7 differ:
 * they return to the FORM page only when not already there, and report whether they changed it.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageNavigator implements Function0 {
    public final int kind;
    /**
     * The state holds GoalFormPage values for the goal-form kinds and ContributionPage values for
     * kinds 6 and 8 to 13, so the caller must pair a kind with the matching state.
     */
    public final MutableState value;

    public PageNavigator(MutableState mutableState, int i) {
        this.kind = i;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        // Kinds 6 and 7 return a Boolean instead of Unit, so a caller using them can read the
        // result as whether a page change happened.
        switch (this.kind) {
            case 0:
                this.value.setValue(GoalFormPage.FORM);
                return Unit.INSTANCE;
            case 1:
                this.value.setValue(GoalFormPage.FORM);
                return Unit.INSTANCE;
            case 2:
                this.value.setValue(GoalFormPage.FORM);
                return Unit.INSTANCE;
            case 3:
                this.value.setValue(GoalFormPage.FORM);
                return Unit.INSTANCE;
            case 4:
                this.value.setValue(GoalFormPage.FORM);
                return Unit.INSTANCE;
            case 5:
                this.value.setValue(GoalFormPage.FORM);
                return Unit.INSTANCE;
            case 6:
                MutableState mutableState = this.value;
                // Enum constants compare exactly by reference. From AMOUNT this writes FORM and
                // returns true; from FORM it writes nothing and returns false.
                if (mutableState.getValue() != ContributionPage.FORM) {
                    mutableState.setValue(ContributionPage.FORM);
                    return (Boolean) true;
                }
                return (Boolean) false;
            case 7:
                MutableState mutableState2 = this.value;
                if (mutableState2.getValue() != GoalFormPage.FORM) {
                    mutableState2.setValue(GoalFormPage.FORM);
                    return (Boolean) true;
                }
                return (Boolean) false;
            case 8:
                this.value.setValue(ContributionPage.FORM);
                return Unit.INSTANCE;
            case 9:
                this.value.setValue(ContributionPage.FORM);
                return Unit.INSTANCE;
            case 10:
                this.value.setValue(ContributionPage.FORM);
                return Unit.INSTANCE;
            case 11:
                this.value.setValue(ContributionPage.AMOUNT);
                return Unit.INSTANCE;
            case 12:
                this.value.setValue(ContributionPage.DATE);
                return Unit.INSTANCE;
            case 13:
                this.value.setValue(ContributionPage.NOTE);
                return Unit.INSTANCE;
            case 14:
                this.value.setValue(GoalFormPage.TARGET_AMOUNT);
                return Unit.INSTANCE;
            case 15:
                this.value.setValue(GoalFormPage.TARGET_DATE);
                return Unit.INSTANCE;
            case 16:
                this.value.setValue(GoalFormPage.INITIAL_AMOUNT);
                return Unit.INSTANCE;
            // Every kind above 16, and any negative kind, lands here and opens the goal-form NOTE
            // page.
            default:
                this.value.setValue(GoalFormPage.NOTE);
                return Unit.INSTANCE;
        }
    }
}
