/*
 * Dismiss action that hides the bound bottom sheet through YekanBottomSheetManager.hide each time
 * it is invoked, whatever the variant.
 */
package app.yekan.presentation.wallets;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetDismissAction implements Function0 {
  // Selects the call site; every variant runs the same action.
  public final int variant;

  public final YekanBottomSheetManager manager;

  public BottomSheetDismissAction(final YekanBottomSheetManager manager,
      final int variant) {
    this.variant = variant;
    this.manager = manager;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        // hide runs again on every invoke; the action keeps no flag of its own to stop repeated
        // calls.
        manager.hide();
        return Unit.INSTANCE;
      default:
        manager.hide();
        return Unit.INSTANCE;
    }
  }
}
