/*
 * Resets two Compose states together: showState is set to Boolean.FALSE, valueState is set to
 * null, and Unit is returned.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFormStatesLambda implements Function0 {
  public final int kind;

  public final MutableState showState;

  public final MutableState valueState;

  public ClearFormStatesLambda(MutableState mutableState, MutableState mutableState2, int i) {
    kind = i;
    showState = mutableState;
    valueState = mutableState2;
  }

  @Override
  public final Object invoke() {
    // Both branches do the same writes in the same order, so kind never alters the result.
    switch (kind) {
      case 0:
        showState.setValue(Boolean.FALSE);
        valueState.setValue(null);
        return Unit.INSTANCE;
      default:
        showState.setValue(Boolean.FALSE);
        valueState.setValue(null);
        return Unit.INSTANCE;
    }
  }
}
