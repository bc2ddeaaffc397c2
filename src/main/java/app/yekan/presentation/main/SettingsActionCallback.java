/*
 * Settings callback that makes one call per invoke. Selectors 0 to 3 each run one
 * SettingsViewModel action: dismiss the rate prompt, dismiss the share prompt, pass null to
 * updateCustomAccentHex, or terminate the other sessions. Any other value reloads sessions.
 */
package app.yekan.presentation.main;

import app.yekan.presentation.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsActionCallback implements Function0 {
  public final int selector;

  public final SettingsViewModel settingsViewModel;

  public SettingsActionCallback(SettingsViewModel settingsViewModel, int selector) {
    this.selector = selector;
    this.settingsViewModel = settingsViewModel;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        settingsViewModel.dismissRateReviewPrompt();
        return Unit.INSTANCE;
      }

      case 1: {
        settingsViewModel.dismissShareAppPrompt();
        return Unit.INSTANCE;
      }

      case 2: {
        settingsViewModel.updateCustomAccentHex(null);
        return Unit.INSTANCE;
      }

      case 3: {
        settingsViewModel.terminateAllOtherSessions();
        return Unit.INSTANCE;
      }
    }

    // Fall-through for selectors outside 0 to 3, negatives included.
    settingsViewModel.loadSessions();
    return Unit.INSTANCE;
  }
}
