/*
 * A no-argument callback that clears a visibility state and then passes a reminder to the view
 * model, either to complete it or to delete it depending on kind. The view model, reminder and
 * state are fixed at construction and shared by both branches.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.Saver;

import app.yekan.data.local.entities.FinancialReminderEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReminderActionLambda implements Function0 {
    public final FinancialCalendarViewModel viewModel;
    public final FinancialReminderEntity reminder;
    public final MutableState visibleState;
    public final int kind;

    public ReminderActionLambda(FinancialCalendarViewModel viewModel, FinancialReminderEntity reminder, MutableState visibleState, int i) {
        this.kind = i;
        this.viewModel = viewModel;
        this.reminder = reminder;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FinancialReminderEntity reminder = this.reminder;
        FinancialCalendarViewModel viewModel = this.viewModel;
        MutableState visibleState = this.visibleState;
        // kind 0 completes the reminder, any other kind deletes it
        switch (this.kind) {
            case 0: {
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                // The state is cleared before the view model call, so it is already null even if
                // that call throws.
                visibleState.setValue(null);
                viewModel.complete(reminder);
                return unit;
            }
            default: {
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                visibleState.setValue(null);
                viewModel.delete(reminder);
                return unit;
            }
        }
    }
}
