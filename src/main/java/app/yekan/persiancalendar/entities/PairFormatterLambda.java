/*
 * Formats a Pair with the stored Resources. Kind 0 uses Clock.formatPair and any other kind uses
 * formatCalendarPair. The formatted result is returned as is; a non-Pair argument fails the cast.
 */
package app.yekan.persiancalendar.entities;

import android.content.res.Resources;

import app.yekan.persiancalendar.utils.CalendarUtilsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

// Holds two formatting lambdas; kind selects which body runs.
public final class PairFormatterLambda implements Function1 {
    public final int kind;
    public final Resources resources;

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return Clock.formatPair(this.resources, (Pair) arg);
            default:
                return CalendarUtilsKt.formatCalendarPair(this.resources, (Pair) arg);
        }
    }

    public PairFormatterLambda(Resources resources, int kind) {
        this.kind = kind;
        this.resources = resources;
    }

}
