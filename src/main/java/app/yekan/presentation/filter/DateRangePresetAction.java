package app.yekan.presentation.filter;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Date range presets that report the pair (start, end) in epoch milliseconds. The end is the
 * calendar's current time, and the start is 30 days earlier for kind 0 or 7 days earlier for any
 * other kind.
 */
public final class DateRangePresetAction implements Function0 {
    public final int kind;
    public final Calendar calendar;
    public final Function2 callback;

    public DateRangePresetAction(Calendar calendar, Function2 function2, int i) {
        this.kind = i;
        this.calendar = calendar;
        this.callback = function2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Function2 function2 = this.callback;
        Calendar calendar = (Calendar) this.calendar.clone();
        switch (i) {
            case 0:
                // The end is read before add() because add() changes the calendar. add() works on a
                // copy, so the shared calendar stays the same from one run to the next.
                long timeInMillis = calendar.getTimeInMillis();
                // Field 6 is Calendar.DAY_OF_YEAR; add() rolls over month and year boundaries.
                calendar.add(6, -30);
                function2.invoke(Long.valueOf(calendar.getTimeInMillis()), Long.valueOf(timeInMillis));
                return Unit.INSTANCE;
            default:
                long timeInMillis2 = calendar.getTimeInMillis();
                calendar.add(6, -7);
                function2.invoke(Long.valueOf(calendar.getTimeInMillis()), Long.valueOf(timeInMillis2));
                return Unit.INSTANCE;
        }
    }
}
