package app.yekan.presentation.wallets;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Back action that pops the navigation stack and leaves the screen entirely when no entry remains.
 */
public final class NavigateBackAction implements Function0 {
  // Selects the call site; every variant runs the same action.
  public final int variant;

  public final NavHostController navController;

  public final Function0 onExit;

  public NavigateBackAction(final NavHostController navController, final Function0 onExit, final int variant) {
    this.variant = variant;
    this.navController = navController;
    this.onExit = onExit;
  }

  @Override
  public final Object invoke() {
    // Falls back to the exit callback when there is nothing to pop.
    switch (this.variant) {
      case 0:
        // popBackStack returns false when nothing was popped; only then does onExit run, so it
        // never fires on a normal back.
        if (!navController.popBackStack()) {
          onExit.invoke();
        }
        return Unit.INSTANCE;
      case 1:
        if (!navController.popBackStack()) {
          onExit.invoke();
        }
        return Unit.INSTANCE;
      default:
        if (!navController.popBackStack()) {
          onExit.invoke();
        }
        return Unit.INSTANCE;
    }
  }
}
