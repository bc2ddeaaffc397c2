/*
 * Holds the page state, reminder, calendar, view model, sheet manager, title and subtitle texts,
 * confirmation callback and the isEditing and isNew flags. It hands them to the sheet's content
 * builder in that order. The constructor's parameter order differs from that builder's order, so a
 * swapped argument at a call site shows up in the sheet rather than failing here.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.local.entities.FinancialReminderEntity;
import app.yekan.persiancalendar.entities.Calendar;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Shows a bottom sheet through {@link YekanBottomSheetManager#show} with content built from the captured values. */
public final class ShowEditorSheetAction implements Function0 {
  public final FinancialReminderEntity reminder;

  public final Calendar calendar;

  public final boolean isNew;

  public final FinancialCalendarViewModel viewModel;

  public final YekanBottomSheetManager bottomSheetManager;

  public final String titleText;

  public final String subtitleText;

  public final boolean isEditing;

  /**
   * Despite its name, this holds the onScheduledAtConfirmed callback passed to the constructor,
   * which the sheet content receives.
   */
  public final Function2 content;

  public final State pageState;

  public ShowEditorSheetAction(State pageState,
      FinancialReminderEntity reminder,
      Calendar calendar,
      FinancialCalendarViewModel viewModel,
      YekanBottomSheetManager bottomSheetManager,
      String titleText,
      String subtitleText,
      Function2 onScheduledAtConfirmed,
      boolean isEditing,
      boolean isNew) {
    this.bottomSheetManager = bottomSheetManager;
    this.reminder = reminder;
    this.titleText = titleText;
    this.calendar = calendar;
    this.subtitleText = subtitleText;
    this.isEditing = isEditing;
    this.isNew = isNew;
    this.content = onScheduledAtConfirmed;
    this.viewModel = viewModel;
    this.pageState = pageState;
  }

  @Override
  public final Object invoke() {
    // null goes in as show's first argument. composableLambdaInstance wraps the content under a
    // fixed key with tracking enabled.
    bottomSheetManager.show(null,
        ComposableLambdaKt.composableLambdaInstance(599303011, true,
            new FinancialCalendarScreenKt$FinancialCalendarScreen$11$1$1$4$1$1$1(pageState, reminder, calendar,
                viewModel, bottomSheetManager, titleText, subtitleText, content, isEditing, isNew)));
    return Unit.INSTANCE;
  }
}
