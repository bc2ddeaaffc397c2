/*
 * Handles an edit request by casting its first argument to FinancialReminderEntity and its second
 * to Long. It then opens the bottom sheet with composable content that captures the reminder, the
 * date, the manager, the view model and the page state. A null second argument fails when it is
 * unboxed to long.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.local.entities.FinancialReminderEntity;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Opens the reminder editor in the bottom sheet for the given reminder and date.
 */
public final class OpenEditorHandler implements Function2 {
  public final YekanBottomSheetManager manager;

  public final FinancialCalendarViewModel viewModel;

  public final State pageState;

  public OpenEditorHandler(YekanBottomSheetManager manager,
      FinancialCalendarViewModel viewModel,
      State pageState) {
    this.manager = manager;
    this.viewModel = viewModel;
    this.pageState = pageState;
  }

  @Override
  public final Object invoke(Object reminder, Object defaultDate) {
    FinancialReminderEntity entity = (FinancialReminderEntity) reminder;
    long defaultDate2 = (Long) defaultDate;
    FinancialCalendarViewModel viewModel = this.viewModel;
    State pageState = this.pageState;
    YekanBottomSheetManager manager = this.manager;
    // null goes in as show's first argument. composableLambdaInstance wraps the content under a
    // fixed key with tracking enabled.
    manager.show(null,
        ComposableLambdaKt.composableLambdaInstance(-88245915, true,
            new FinancialCalendarScreenKt$FinancialCalendarScreen$openEditor$1$1$1(entity, defaultDate2, manager,
                viewModel, pageState)));
    return Unit.INSTANCE;
  }
}
