/*
 * Reads the form values at call time, not at construction, so each save sees the latest edits.
 * Title, note, kind and currency come from MutableState as Strings, the date comes from a
 * MutableLongState, and the alert comes from a MutableState as a Long. amount is captured once as
 * a Double and is never re-read.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import app.yekan.data.local.entities.FinancialReminderEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function8;

/** Passes the reminder and the current form values to the save callback. */
public final class SaveReminderAction implements Function0 {
  public final FinancialReminderEntity reminder;

  public final MutableState noteState;

  public final MutableLongState dateState;

  public final Function8 onSave;

  public final Double amount;

  public final MutableState alertState;

  public final MutableState currencyState;

  public final MutableState titleState;

  public final MutableState kindState;

  public SaveReminderAction(
      Function8 onSave,
      FinancialReminderEntity reminder, Double amount, MutableState titleState,
      MutableState noteState, MutableLongState dateState, MutableState kindState,
      MutableState alertState, MutableState currencyState) {
    this.onSave = onSave;
    this.reminder = reminder;
    this.amount = amount;
    this.titleState = titleState;
    this.noteState = noteState;
    this.dateState = dateState;
    this.kindState = kindState;
    this.alertState = alertState;
    this.currencyState = currencyState;
  }

  @Override
  public final Object invoke() {
    String title = (String) titleState.getValue();
    String note = (String) noteState.getValue();
    // getLongValue's primitive is boxed to Long because onSave takes objects.
    Long date = dateState.getLongValue();
    String kind = (String) kindState.getValue();
    Long alert = (Long) alertState.getValue();
    String currency = (String) currencyState.getValue();
    // The argument order is reminder, title, note, date, kind, amount, alert, currency. The
    // receiving Function8 must expect exactly this order.
    onSave.invoke(reminder, title, note, date, kind, amount, alert, currency);
    return Unit.INSTANCE;
  }
}
