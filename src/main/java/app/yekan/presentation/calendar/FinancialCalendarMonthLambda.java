/*
 * A restartable composable body: each call re-invokes FinancialCalendarMonth with the arguments
 * captured at construction and the composer it receives. Only the changed mask is recomputed on
 * each call.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.Saver;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FinancialCalendarMonthLambda implements Function2 {
    /**
     * All fields are fixed at construction and passed unchanged on every invocation. A new
     * instance is needed to show different data.
     */
    public final DisplayMonth displayMonth;
    public final long selectedDate;
    public final ArrayList reminders;
    public final List weekLabels;
    public final List dayItems;
    public final List monthEvents;
    public final boolean isExpanded;
    public final Function1 onDayClick;
    public final Function1 onReminderClick;
    public final int changedFlagsSeed;

    public FinancialCalendarMonthLambda(DisplayMonth displayMonth, long selectedDate, ArrayList reminders, List weekLabels, List dayItems, List monthEvents, boolean isExpanded, Function1 onDayClick, Function1 onReminderClick, int changedFlagsSeed) {
        this.displayMonth = displayMonth;
        this.selectedDate = selectedDate;
        this.reminders = reminders;
        this.weekLabels = weekLabels;
        this.dayItems = dayItems;
        this.monthEvents = monthEvents;
        this.isExpanded = isExpanded;
        this.onDayClick = onDayClick;
        this.onReminderClick = onReminderClick;
        this.changedFlagsSeed = changedFlagsSeed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
        // ORing 1 sets the lowest bit of the seed before updateChangedFlags. For example, a seed
        // of 6 becomes 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsSeed | 1);
        ArrayList reminders = this.reminders;
        Function1 onDayClick = this.onDayClick;
        Function1 onReminderClick = this.onReminderClick;
        // The composer and the computed mask go last, after the nine captured values, in the order
        // FinancialCalendarMonth declares them.
        FinancialCalendarScreenKt.FinancialCalendarMonth(this.displayMonth, selectedDate, reminders, this.weekLabels, this.dayItems, this.monthEvents, this.isExpanded, onDayClick, onReminderClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
