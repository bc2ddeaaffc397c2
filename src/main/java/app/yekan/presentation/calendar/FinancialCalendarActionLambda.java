/*
 * A no-argument callback whose behaviour is chosen by kind, with the three Object fields cast to
 * different types in each branch. Kind 0 moves the displayed-month state to the month holding
 * today and selects today. Kind 1 shows a bottom sheet whose content is a composable lambda. Kind
 * 2 stores a String and switches a page state to the reminder form. Any other kind plays a
 * long-press haptic and passes a Jdn to a callback.
 */
package app.yekan.presentation.calendar;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import app.yekan.persiancalendar.calendar.AbstractDate;
import app.yekan.persiancalendar.entities.Calendar;
import app.yekan.persiancalendar.entities.Jdn;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FinancialCalendarActionLambda implements Function0 {
    /**
     * The meaning of each slot depends on kind. For kind 0, manager is a Calendar, state the month
     * state and context the selected-date state. For kind 2, manager is the String to store, state
     * receives it and context receives the page. For other kinds, manager is a HapticFeedback,
     * state a Function1 and context the Jdn passed to it.
     */
    public final Object manager;
    public final Object context;
    public final Object state;
    public final int kind;

    // Builds the action that opens the bottom sheet (kind 1).
    public FinancialCalendarActionLambda(Context context, MutableState state, YekanBottomSheetManager manager) {
        this.kind = 1;
        this.manager = manager;
        this.context = context;
        this.state = state;
    }

    /**
     * Parameter order here is (manager, state, context), not the (context, state, manager) order
     * of the kind-1 constructor. Each value must go into the slot its branch casts, or invoke
     * throws ClassCastException.
     */
    public FinancialCalendarActionLambda(Object manager, Object state, Object context, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.state = state;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object contextValue = this.context;
        Object stateValue = this.state;
        Object managerValue = this.manager;
        switch (this.kind) {
            case 0: {
                // Jumps to the current month and selects today
                Jdn today = Jdn.Companion.today();
                Calendar calendar = (Calendar) managerValue;
                // Today's day number is converted into a date in the given calendar. Only its year
                // and month are kept to build the DisplayMonth, so the view opens at the month's
                // start rather than on today's day.
                AbstractDate date = today.on(calendar);
                int year = date.getYear();
                int month = date.getMonth();
                DisplayMonth it = new DisplayMonth(calendar, year, month);
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                ((MutableState) stateValue).setValue(it);
                // The selection is written through the screen's helper into the state held in the
                // context slot, using the same Jdn that chose the month.
                FinancialCalendarScreenKt.setSelectedDate((MutableState) contextValue, today);
                return unit;
            }
            case 1: {
                MutableState mutableState = (MutableState) stateValue;
                Context appContext = (Context) contextValue;
                YekanBottomSheetManager sheetManager = (YekanBottomSheetManager) managerValue;
                // The sheet gets null as its first argument and composable content that captures
                // the context, the state and this same sheet manager.
                sheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-1909614617, true, new FinancialCalendarScreenKt$FinancialCalendarScreen$10$2$1$1(appContext, mutableState, sheetManager)));
                return unit;
            }
            case 2: {
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                ((MutableState) stateValue).setValue((String) managerValue);
                ReminderPage reminderPage = ReminderPage.FORM;
                ((MutableState) contextValue).setValue(reminderPage);
                return unit;
            }
            default: {
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                // The long-press haptic is played before the callback runs, so it fires even if
                // the callback throws.
                int longPress = HapticFeedbackType.Companion.getLongPress_5zf0vsI();
                ((HapticFeedback) managerValue).performHapticFeedback_CdsT49E(longPress);
                ((Function1) stateValue).invoke((Jdn) contextValue);
                return unit;
            }
        }
    }
}
