/*
 * Acts as a no-argument callback whose behaviour depends on kind. Kinds 0 through 5 treat target
 * as a YekanBottomSheetManager and hide it. Any other kind treats target as a one-argument
 * callback. Each caller must pair kind with a target of the matching type, because a mismatch
 * fails with a ClassCastException when invoked.
 */
package app.yekan.presentation.calendar;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissOrNotifyAction implements Function0 {
  public final Object target;

  public final int kind;

  public DismissOrNotifyAction(Object target, int i) {
    this.kind = i;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    Unit result = Unit.INSTANCE;
    Object target = this.target;
    switch (kind) {
      case 0:
        ((YekanBottomSheetManager) target).hide();
        return result;
      case 1:
        ((YekanBottomSheetManager) target).hide();
        return result;
      case 2:
        ((YekanBottomSheetManager) target).hide();
        return result;
      case 3:
        ((YekanBottomSheetManager) target).hide();
        return result;
      case 4:
        ((YekanBottomSheetManager) target).hide();
        return result;
      case 5:
        ((YekanBottomSheetManager) target).hide();
        return result;
      // The time is epoch milliseconds, boxed to Long because the Function1 is untyped.
      default: {
        // passes the current time to the callback
        Long now = System.currentTimeMillis();
        ((Function1) target).invoke(now);
        return result;
      }
    }
  }
}
