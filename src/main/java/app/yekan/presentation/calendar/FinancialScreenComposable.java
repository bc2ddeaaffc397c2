/*
 * Stores the arguments of a composable call and replays them as a two-argument function that
 * Compose can call again. mode is set by the constructor used. Mode 0 calls
 * FinancialCalendarScreenKt.ReminderSelector, and any other value calls
 * PinSetupScreenKt.PinSetupContent, both with onBack, onSelect and enabled in that order. The two
 * constructors take the same values in a different order, so the argument order at a call site
 * decides which screen is drawn.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.pin.PinSetupScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FinancialScreenComposable implements Function2 {
  public final boolean enabled;

  public final Function0 onBack;

  public final int changedFlags;

  public final int mode;

  public final Function1 onSelect;

  public FinancialScreenComposable(boolean enabled, Function1 onSelect,
      Function0 onBack,
      int i) {
    this.mode = 0;
    this.enabled = enabled;
    this.onSelect = onSelect;
    this.onBack = onBack;
    this.changedFlags = i;
  }

  public FinancialScreenComposable(Function0 onBack,
      Function1 onSelect, boolean enabled,
      int i) {
    this.mode = 1;
    this.onBack = onBack;
    this.onSelect = onSelect;
    this.enabled = enabled;
    this.changedFlags = i;
  }

  @Override
  public final Object invoke(Object content, Object headerColors) {
    Unit result = Unit.INSTANCE;
    boolean enabled = this.enabled;
    Function1 action = this.onSelect;
    Function0 refreshing = this.onBack;
    int changedFlags = this.changedFlags;
    Composer composer = (Composer) content;
    switch (mode) {
      case 0:
        FinancialCalendarScreenKt.ReminderSelector(refreshing, action, enabled,
            composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return result;
      default:
        PinSetupScreenKt.PinSetupContent(refreshing, action, enabled,
            composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return result;
    }
  }
}
