/*
 * Hides the bottom sheet held by manager and returns Unit when invoked.
 */
package app.yekan.presentation.transactions;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetDismissLambda implements Function0 {
  public final int kind;

  public final YekanBottomSheetManager manager;

  public BottomSheetDismissLambda(YekanBottomSheetManager yekanBottomSheetManager, int i) {
    kind = i;
    manager = yekanBottomSheetManager;
  }

  @Override
  public final Object invoke() {
    // Every case, including default, calls hide and nothing else, so any kind value gives the same
    // result; instances differ only in the number passed at construction.
    switch (kind) {
      case 0:
        manager.hide();
        return Unit.INSTANCE;
      case 1:
        manager.hide();
        return Unit.INSTANCE;
      case 2:
        manager.hide();
        return Unit.INSTANCE;
      case 3:
        manager.hide();
        return Unit.INSTANCE;
      case 4:
        manager.hide();
        return Unit.INSTANCE;
      case 5:
        manager.hide();
        return Unit.INSTANCE;
      case 6:
        manager.hide();
        return Unit.INSTANCE;
      case 7:
        manager.hide();
        return Unit.INSTANCE;
      case 8:
        manager.hide();
        return Unit.INSTANCE;
      default:
        manager.hide();
        return Unit.INSTANCE;
    }
  }
}
