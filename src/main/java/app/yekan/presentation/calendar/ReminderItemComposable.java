/*
 * Replays FinancialCalendarScreenKt.ReminderEditor as a two-argument function whose first argument
 * is the Composer. The reminder, scheduledAt time, categories list, selected flag, onClick handler
 * and eight-argument onSave callback are fixed at construction, so every invocation redraws the
 * editor from the same inputs.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.local.entities.FinancialReminderEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function8;

public final class ReminderItemComposable implements Function2 {
  public final FinancialReminderEntity reminder;

  public final long scheduledAt;

  public final Function0 onClick;

  public final List categories;

  public final Function8 onSave;

  public final int changedFlags;

  public final boolean selected;

  public ReminderItemComposable(FinancialReminderEntity reminder, long scheduledAt,
      List categories,
      boolean selected,
      Function0 onClick,
      Function8 onSave,
      int i) {
    this.reminder = reminder;
    this.scheduledAt = scheduledAt;
    this.categories = categories;
    this.selected = selected;
    this.onClick = onClick;
    this.onSave = onSave;
    this.changedFlags = i;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
    FinancialCalendarScreenKt.ReminderEditor(this.reminder, this.scheduledAt, this.categories, this.selected,
        this.onClick, this.onSave, (Composer) composer, updateChangedFlags);
    return Unit.INSTANCE;
  }
}
