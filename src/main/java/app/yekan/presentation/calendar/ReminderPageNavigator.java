/*
 * Acts as a no-argument callback that writes a value chosen by kind into a shared MutableState.
 * Kinds 0 to 4 set ReminderPage.FORM, and 6 to 10 set other ReminderPage values. Kind 11 stores
 * Boolean.FALSE, 12 to 14 store null, and any other value stores Boolean.TRUE. One state type
 * suits only some kinds, so each caller must pair kind with a matching state.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReminderPageNavigator implements Function0 {
  public final MutableState pageState;

  public final int kind;

  public ReminderPageNavigator(MutableState pageState, int i) {
    this.kind = i;
    this.pageState = pageState;
  }

  @Override
  public final Object invoke() {
    Unit result = Unit.INSTANCE;
    MutableState state = this.pageState;
    switch (kind) {
      case 0:
        state.setValue(ReminderPage.FORM);
        return result;
      case 1:
        state.setValue(ReminderPage.FORM);
        return result;
      case 2:
        state.setValue(ReminderPage.FORM);
        return result;
      case 3:
        state.setValue(ReminderPage.FORM);
        return result;
      case 4:
        state.setValue(ReminderPage.FORM);
        return result;
      case 5: {
        // goes back to the form page; tells whether the page changed
        ReminderPage value = (ReminderPage) state.getValue();
        ReminderPage page = ReminderPage.FORM;
        boolean changed;
        // Example: with the page on DATE, the state becomes FORM and true is returned; with it
        // already on FORM, nothing is written and false is returned.
        if (value != page) {
          state.setValue(page);
          changed = true;
        } else {
          changed = false;
        }
        // Kind 5 is the one case that returns a Boolean instead of Unit.
        return changed;
      }
      case 6:
        state.setValue(ReminderPage.DATE);
        return result;
      case 7:
        state.setValue(ReminderPage.KIND);
        return result;
      case 8:
        state.setValue(ReminderPage.AMOUNT);
        return result;
      case 9:
        state.setValue(ReminderPage.CURRENCY);
        return result;
      case 10:
        state.setValue(ReminderPage.ALERT_TYPE);
        return result;
      case 11:
        state.setValue(Boolean.FALSE);
        return result;
      case 12:
        state.setValue(null);
        return result;
      case 13:
        state.setValue(null);
        return result;
      case 14:
        state.setValue(null);
        return result;
      // Kinds above 14 or below 0 reach this branch.
      default:
        state.setValue(Boolean.TRUE);
        return result;
    }
  }
}
