/*
 * Multi-purpose callback whose three Object slots change type with selector. Selector 0 opens a
 * financial calendar sheet, 1 launches a coroutine that updates UpdatePreferences, 2 loads
 * sessions and then opens a settings sheet, and any other value opens a different settings sheet
 * that uses a Context. Each branch casts the slots back, so the constructor arguments must match
 * the types that selector expects, or invoke fails with ClassCastException.
 */
package app.yekan.presentation.main;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.preferences.UpdatePreferences;
import app.yekan.presentation.calendar.FinancialCalendarViewModel;
import app.yekan.presentation.settings.SettingsViewModel;
import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class MainActionHandler implements Function0 {
  public final int selector;

  public final Object sheetManager;

  public final Object primary;

  public final Object secondary;

  /**
   * General constructor. Its parameter names fit only some selectors: for selector 1, sheetManager
   * is a CoroutineScope and viewModel is an UpdatePreferences.
   */
  public MainActionHandler(Object sheetManager, Object viewModel, Object snackbarManager, int selector) {
    this.selector = selector;
    this.sheetManager = sheetManager;
    this.primary = viewModel;
    this.secondary = snackbarManager;
  }

  /**
   * Typed shortcut that fixes selector 2.
   */
  public MainActionHandler(SettingsViewModel settingsViewModel, YekanBottomSheetManager bottomSheetManager, YekanSnackbarManager snackbarManager) {
    this.selector = 2;
    this.primary = settingsViewModel;
    this.sheetManager = bottomSheetManager;
    this.secondary = snackbarManager;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        FinancialCalendarViewModel calendarViewModel = (FinancialCalendarViewModel) secondary;
        YekanBottomSheetManager sheetManager = (YekanBottomSheetManager) this.sheetManager;
        Function1 primaryCallback = (Function1) primary;
        // The sheet's composable content captures the manager, the callback and the calendar view
        // model.
        sheetManager.show(null,
                ComposableLambdaKt.composableLambdaInstance(1287124225, true,
                new HomeScreenKt$FinancialCalendarHomeWidget$1$1$1(sheetManager, primaryCallback, calendarViewModel)));
        return Unit.INSTANCE;
      }

      case 1: {
        UpdatePreferences updatePreferences = (UpdatePreferences) primary;
        State state = (State) secondary;
        HomeScreenKt$HomeScreen$15$1$1$1$1$1 updateAction = new HomeScreenKt$HomeScreen$15$1$1$1$1$1(updatePreferences, state, null);
        // The launch does not wait, so invoke returns Unit before the preference update runs.
        BuildersKt.launch((CoroutineScope) sheetManager, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, updateAction);
        return Unit.INSTANCE;
      }

      case 2: {
        SettingsViewModel settingsViewModel = (SettingsViewModel) primary;
        // Sessions are requested before the sheet is shown, so loading starts as the sheet opens.
        settingsViewModel.loadSessions();
        YekanSnackbarManager snackbarManager = (YekanSnackbarManager) secondary;
        YekanBottomSheetManager sheetManager = (YekanBottomSheetManager) this.sheetManager;
        sheetManager.show(null,
                ComposableLambdaKt.composableLambdaInstance(-1009778449, true,
                new MainScreenKt$MainScreen$10$23$1$1$1$1$7$1$1(settingsViewModel, sheetManager, snackbarManager)));
        return Unit.INSTANCE;
      }
    }

    // Reached for any selector other than 0, 1 or 2, negatives included; here secondary must be a
    // Context.
    SettingsViewModel settingsViewModel = (SettingsViewModel) primary;
    Context context = (Context) secondary;
    YekanBottomSheetManager sheetManager = (YekanBottomSheetManager) this.sheetManager;
    sheetManager.show(null,
            ComposableLambdaKt.composableLambdaInstance(-384214925, true,
            new MainScreenKt$MainScreen$10$23$1$1$1$1$3$1$1(settingsViewModel, context, sheetManager)));
    return Unit.INSTANCE;
  }
}
