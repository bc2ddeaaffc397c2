/*
 * A no-argument callback that acts on two MutableStates according to kind. Kinds 0 and 1 replace
 * the displayed month with the previous or next one and select its first day. Kind 3 clears the
 * first non-null String state and returns a Boolean. Kind 2 and all other kinds set the first
 * state to false and the second to null.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;

import app.yekan.persiancalendar.calendar.AbstractDate;
import app.yekan.persiancalendar.entities.Calendar;
import app.yekan.persiancalendar.entities.Jdn;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MonthNavigationLambda implements Function0 {
    /**
     * The field names fit kinds 0 and 1 only. For kind 3 both states hold Strings, and for kind 2
     * and above the first holds a Boolean.
     */
    public final MutableState monthState;
    public final MutableState dialogState;
    public final int kind;

    public MonthNavigationLambda(MutableState monthState, MutableState dialogState, int i) {
        this.kind = i;
        this.monthState = monthState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // Stays true unless kind 3 finds both states already null.
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        MutableState dialogState = this.dialogState;
        MutableState monthState = this.monthState;
        switch (this.kind) {
            case 0: {
                // Previous month
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                DisplayMonth current = (DisplayMonth) monthState.getValue();
                Jdn firstDay = current.getFirstDay();
                Calendar calendar = current.getCalendar();
                // The calendar is asked for the month start at a distance of -1 from the current
                // first day. Only its year and month are kept, so a new DisplayMonth is built in
                // the same calendar.
                AbstractDate monthStart = calendar.getMonthStartFromMonthsDistance(firstDay, -1);
                int year = monthStart.getYear();
                int month = monthStart.getMonth();
                DisplayMonth it = new DisplayMonth(calendar, year, month);
                monthState.setValue(it);
                // The selection moves to the new month's first day instead of keeping the previous
                // day of month.
                FinancialCalendarScreenKt.setSelectedDate(dialogState, it.getFirstDay());
                return unit;
            }
            case 1: {
                // Next month
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                DisplayMonth current = (DisplayMonth) monthState.getValue();
                Jdn firstDay = current.getFirstDay();
                Calendar calendar = current.getCalendar();
                // This mirrors the previous-month branch with a distance of +1.
                AbstractDate monthStart = calendar.getMonthStartFromMonthsDistance(firstDay, 1);
                int year = monthStart.getYear();
                int month = monthStart.getMonth();
                DisplayMonth it = new DisplayMonth(calendar, year, month);
                monthState.setValue(it);
                FinancialCalendarScreenKt.setSelectedDate(dialogState, it.getFirstDay());
                return unit;
            }
            case 2: {
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                // This branch and the default branch perform identical updates.
                monthState.setValue(Boolean.FALSE);
                dialogState.setValue(null);
                return unit;
            }
            case 3: {
                // Back handling: clears the first set state, reports whether anything was cleared
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                // The first state is checked first, so with both set, one call clears only it and
                // returns true. A second call clears the other and returns true. A third call
                // returns false.
                if (((String) monthState.getValue()) != null) {
                    monthState.setValue(null);
                } else {
                    if (((String) dialogState.getValue()) != null) {
                        dialogState.setValue(null);
                    } else {
                        z = false;
                    }
                }
                // A boxed Boolean is returned here, unlike every other branch, which returns Unit.
                return z;
            }
            default: {
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                monthState.setValue(Boolean.FALSE);
                dialogState.setValue(null);
                return unit;
            }
        }
    }
}
