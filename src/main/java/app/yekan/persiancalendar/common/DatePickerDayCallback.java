/*
 * Turns a number chosen in a picker into a date selection. Invoke unboxes the Integer argument,
 * and kind then decides the path. Kinds 0 to 2 hand it, with the stored date, calendar, callback
 * and view, to a DatePickerKt helper. Kinds 3, 4 and any higher kind build a Jdn here. In those
 * cases the picked value replaces the day, month or year of the stored date, the remaining parts
 * are clamped to fit, onSelected receives the Jdn, and then the view performs haptic feedback.
 * Both constructors fill the same five fields and differ only in parameter order.
 */
package app.yekan.persiancalendar.common;

import android.view.View;

import app.yekan.persiancalendar.calendar.AbstractDate;
import app.yekan.persiancalendar.entities.Calendar;
import app.yekan.persiancalendar.entities.Jdn;
import app.yekan.persiancalendar.utils.UtilesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

// Holds several picker lambdas; kind selects which body runs.
public final class DatePickerDayCallback implements Function1 {
    public final int kind;
    public final AbstractDate date;
    public final Calendar calendar;
    public final Function1 onSelected;
    public final View view;

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        // Unboxing happens before the switch, so a null or non-Integer argument fails whatever the
        // kind.
        int value = ((Integer) arg).intValue();
        switch (kind) {
            case 0:
                DatePickerKt.selectByPickerValue(this.date, this.calendar, this.onSelected,
                        this.view, value);
                return Unit.INSTANCE;
            case 1:
                DatePickerKt.changeByPickerValue(this.date, this.calendar, this.onSelected,
                        this.view, value);
                return Unit.INSTANCE;
            case 2:
                DatePickerKt.updateByPickerValue(this.date, this.calendar, this.onSelected,
                        this.view, value);
                return Unit.INSTANCE;
            case 3:
                // Picked day within the current year and month.
                Jdn dayJdn = new Jdn(this.calendar, this.date.getYear(), this.date.getMonth(), value);
                // The picked day reaches Jdn unclamped, unlike the month and year cases below. The
                // callback runs before the haptic feedback.
                this.onSelected.invoke(dayJdn);
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
            case 4:
                // Picked month; the day is clamped to the new month's length.
                int monthDay = RangesKt.coerceIn(this.date.getDayOfMonth(), 1,
                        this.calendar.getMonthLength(this.date.getYear(), value));
                Jdn monthJdn = new Jdn(this.calendar, this.date.getYear(), value, monthDay);
                this.onSelected.invoke(monthJdn);
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
            default:
                // Picked year; month and day are clamped to the new year.
                int yearMonth = RangesKt.coerceIn(this.date.getMonth(), 1, this.calendar.getYearMonths(value));
                int yearDay = RangesKt.coerceIn(this.date.getDayOfMonth(), 1,
                        this.calendar.getMonthLength(value, yearMonth));
                Jdn yearJdn = new Jdn(this.calendar, value, yearMonth, yearDay);
                this.onSelected.invoke(yearJdn);
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
        }
    }

    public DatePickerDayCallback(final AbstractDate date, final Calendar calendar, final Function1 onSelected, final View view, int kind) {
        this.kind = kind;
        this.date = date;
        this.calendar = calendar;
        this.onSelected = onSelected;
        this.view = view;
    }

    /**
     * Same fields as the first constructor, taking onSelected first instead of date.
     */
    public DatePickerDayCallback(Function1 onSelected, Calendar calendar, final AbstractDate date, View view, int kind) {
        this.kind = kind;
        this.onSelected = onSelected;
        this.calendar = calendar;
        this.date = date;
        this.view = view;
    }

}
