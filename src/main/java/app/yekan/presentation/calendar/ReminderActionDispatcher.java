/*
 * action is set once at construction and chooses the operation. Codes 0 and 2 call
 * viewModel.complete, while code 1 and any other value call viewModel.delete. In every case
 * manager.hide runs after the view-model call, so the sheet closes once the request has been
 * issued.
 */
package app.yekan.presentation.calendar;

import app.yekan.data.local.entities.FinancialReminderEntity;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Completes or deletes the reminder, then hides the bottom sheet. */
public final class ReminderActionDispatcher implements Function0 {
  public final FinancialReminderEntity reminder;

  public final int action;

  public final FinancialCalendarViewModel viewModel;

  public final YekanBottomSheetManager manager;

  public ReminderActionDispatcher(FinancialCalendarViewModel viewModel, FinancialReminderEntity reminder,
      YekanBottomSheetManager manager, int i) {
    this.action = i;
    this.viewModel = viewModel;
    this.reminder = reminder;
    this.manager = manager;
  }

  @Override
  public final Object invoke() {
    switch (action) {
      // Case 2 repeats this branch, so action 2 also completes the reminder.
      case 0: {
        FinancialCalendarViewModel viewModel = this.viewModel;
        FinancialReminderEntity reminder = this.reminder;
        viewModel.complete(reminder);
        manager.hide();
        return Unit.INSTANCE;
      }
      case 1: {
        FinancialCalendarViewModel viewModel = this.viewModel;
        FinancialReminderEntity reminder = this.reminder;
        viewModel.delete(reminder);
        manager.hide();
        return Unit.INSTANCE;
      }
      case 2: {
        FinancialCalendarViewModel viewModel = this.viewModel;
        FinancialReminderEntity reminder = this.reminder;
        viewModel.complete(reminder);
        manager.hide();
        return Unit.INSTANCE;
      }
      // Any value other than 0, 1 or 2, negatives included, deletes the reminder.
      default: {
        FinancialCalendarViewModel viewModel = this.viewModel;
        FinancialReminderEntity reminder = this.reminder;
        viewModel.delete(reminder);
        manager.hide();
        return Unit.INSTANCE;
      }
    }
  }
}
