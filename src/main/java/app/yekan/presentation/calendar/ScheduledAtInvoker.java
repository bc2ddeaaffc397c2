/*
 * Reads scheduledAt from the captured reminder when invoked rather than when constructed, so later
 * changes to the entity are seen. Both switch branches do the same work, so any value of kind
 * yields the same call to onScheduled.
 */
package app.yekan.presentation.calendar;

import app.yekan.data.local.entities.FinancialReminderEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Passes the reminder and its scheduled time to the callback. */
public final class ScheduledAtInvoker implements Function0 {
  public final FinancialReminderEntity reminder;

  public final Function2 onScheduled;

  public final int kind;

  public ScheduledAtInvoker(
      Function2 onScheduled, FinancialReminderEntity reminder, int i) {
    this.kind = i;
    this.onScheduled = onScheduled;
    this.reminder = reminder;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        FinancialReminderEntity reminder = this.reminder;
        // The Long is passed boxed, since the untyped Function2 takes objects.
        Long scheduledAt = reminder.getScheduledAt();
        onScheduled.invoke(reminder, scheduledAt);
        return Unit.INSTANCE;
      }
      default: {
        FinancialReminderEntity reminder = this.reminder;
        Long scheduledAt = reminder.getScheduledAt();
        onScheduled.invoke(reminder, scheduledAt);
        return Unit.INSTANCE;
      }
    }
  }
}
