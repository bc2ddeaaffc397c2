/*
 * Wraps a no-argument callback as a Function0 that runs it and returns Unit. Every kind, including
 * values that reach default, behaves identically, so kind never changes the result.
 */
package app.yekan.presentation.accounts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvokerAction implements Function0 {
  public final int kind;
  public final Function0 callback;

  public CallbackInvokerAction(Function0 function0, int i) {
    this.kind = i;
    this.callback = function0;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (this.kind) {
      case 0:
        // The callback's own return value is discarded, and the caller receives Unit.
        this.callback.invoke();
        return unit;
      case 1:
        this.callback.invoke();
        return unit;
      case 2:
        this.callback.invoke();
        return unit;
      case 3:
        this.callback.invoke();
        return unit;
      case 4:
        this.callback.invoke();
        return unit;
      case 5:
        this.callback.invoke();
        return unit;
      default:
        this.callback.invoke();
        return unit;
    }
  }
}
