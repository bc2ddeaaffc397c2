/*
 * Writes each Integer it receives into the bound MutableIntState, for use as an int-valued change
 * callback.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateSetter implements Function1 {
  // Selects the call site; every variant runs the same action.
  public final int variant;

  public final MutableIntState state;

  public IntStateSetter(final MutableIntState state, final int variant) {
    this.variant = variant;
    this.state = state;
  }

  @Override
  public final Object invoke(final Object p0) {
    // The argument is unboxed before the switch; a null or non-Integer argument throws before the
    // state is touched.
    final int value = (Integer) p0;
    switch (this.variant) {
      case 0:
        state.setIntValue(value);
        return Unit.INSTANCE;
      default:
        state.setIntValue(value);
        return Unit.INSTANCE;
    }
  }
}
