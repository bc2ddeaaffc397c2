/*
 * Turns a number picked in a calendar picker into a Jdn for the captured calendar, hands it to
 * onSelect, then plays a virtual-key haptic on the captured view. The captured date supplies
 * whichever of year, month and day were not picked. The four-argument constructor fixes
 * switchIndex at 0, so handlers built with it can only pick days.
 */
package app.yekan.ui.components;

import android.view.View;

import app.yekan.persiancalendar.calendar.AbstractDate;
import app.yekan.persiancalendar.entities.Calendar;
import app.yekan.persiancalendar.entities.Jdn;
import app.yekan.persiancalendar.utils.UtilesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

// switchIndex 0 picks a day, 1 a month and any other value a year; the rest of the date is clamped to fit.
public final class CalendarDayClickHandler implements Function1 {
    /**
     * Set once at construction and read on each invoke to choose day, month or year handling.
     */
    public final int switchIndex;
    public final Function1 onSelect;
    public final Calendar calendar;
    public final AbstractDate date;
    public final View view;

    public CalendarDayClickHandler(Function1 onSelect, Calendar calendar, AbstractDate date, View view) {
        this.switchIndex = 0;
        this.onSelect = onSelect;
        this.calendar = calendar;
        this.date = date;
        this.view = view;
    }

    public CalendarDayClickHandler(AbstractDate date, Calendar calendar, Function1 onSelect, View view, int switchIndex) {
        this.switchIndex = switchIndex;
        this.date = date;
        this.calendar = calendar;
        this.onSelect = onSelect;
        this.view = view;
    }

    @Override
    public final Object invoke(Object value) {
        int switchIndex = this.switchIndex;
        // The picked value must arrive as an Integer, or the cast fails before onSelect is
        // reached.
        int intValue = (Integer) value;
        switch (switchIndex) {
            case 0: {
                int year = this.date.getYear();
                int month = this.date.getMonth();
                Calendar calendar = this.calendar;
                // The picked day is passed as given, with no clamping, alongside the captured year
                // and month.
                Jdn jdn = new Jdn(calendar, year, month, intValue);
                this.onSelect.invoke(jdn);
                // The haptic follows onSelect, so it plays only when onSelect returns normally.
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
            }
            case 1: {
                AbstractDate abstractDate = this.date;
                int dayOfMonth = abstractDate.getDayOfMonth();
                int year = abstractDate.getYear();
                Calendar calendar = this.calendar;
                // Keeps the old day but clamps it to the new month's length in the captured year.
                // For example, day 31 moved to a 30-day month becomes 30, and a day below 1
                // becomes 1.
                int day = RangesKt.coerceIn(dayOfMonth, 1, calendar.getMonthLength(year, intValue));
                Jdn jdn = new Jdn(calendar, abstractDate.getYear(), intValue, day);
                this.onSelect.invoke(jdn);
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
            }
            default: {
                AbstractDate abstractDate = this.date;
                int month = abstractDate.getMonth();
                Calendar calendar = this.calendar;
                // The month is clamped first because the number of months can change with the
                // picked year. The day is then clamped against the length of that clamped month in
                // the new year. For example, month 13 in a 12-month year becomes 12 before its
                // length is looked up.
                int clampedMonth = RangesKt.coerceIn(month, 1, calendar.getYearMonths(intValue));
                int dayOfMonth = abstractDate.getDayOfMonth();
                int monthLength = calendar.getMonthLength(intValue, clampedMonth);
                int day = RangesKt.coerceIn(dayOfMonth, 1, monthLength);
                Jdn jdn = new Jdn(calendar, intValue, clampedMonth, day);
                this.onSelect.invoke(jdn);
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
            }
        }
    }
}
