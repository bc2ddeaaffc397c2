/*
 * Resets a pair of Compose states: it writes false into the boolean state and null into the value
 * state, then returns Unit. Both kinds perform the same writes in the same order.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
  public final int kind;
  public final MutableState flagState;
  public final MutableState valueState;

  public StateResetAction(MutableState mutableState, MutableState mutableState2, int i) {
    this.kind = i;
    this.flagState = mutableState;
    this.valueState = mutableState2;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        // The flag is cleared before the value, and both writes go through MutableState.setValue.
        this.flagState.setValue(Boolean.FALSE);
        this.valueState.setValue(null);
        return Unit.INSTANCE;
      default:
        this.flagState.setValue(Boolean.FALSE);
        this.valueState.setValue(null);
        return Unit.INSTANCE;
    }
  }
}
