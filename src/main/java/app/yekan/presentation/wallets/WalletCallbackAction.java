/*
 * Wraps a Function0 so that invoking this action runs the wrapped callback once and returns Unit,
 * whichever of the four switch branches the variant selects.
 */
package app.yekan.presentation.wallets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WalletCallbackAction implements Function0 {
  // Selects the call site; every variant runs the same action.
  public final int variant;

  public final Function0 callback;

  public WalletCallbackAction(final Function0 callback, final int variant) {
    this.variant = variant;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        // Any exception from the callback propagates; nothing is caught here.
        callback.invoke();
        return Unit.INSTANCE;
      }
      case 1: {
        callback.invoke();
        return Unit.INSTANCE;
      }
      case 2: {
        callback.invoke();
        return Unit.INSTANCE;
      }
      default: {
        callback.invoke();
        return Unit.INSTANCE;
      }
    }
  }
}
