/*
 * Clears two Compose states together: first is set to Boolean.FALSE, second is set to null, and
 * Unit is returned.
 */
package app.yekan.presentation.transactionpage;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStatesLambda implements Function0 {
  public final int kind;

  public final MutableState first;

  public final MutableState second;

  public ResetStatesLambda(MutableState mutableState, MutableState mutableState2, int i) {
    kind = i;
    first = mutableState;
    second = mutableState2;
  }

  @Override
  public final Object invoke() {
    // Both branches do the same writes in the same order, so any kind value gives the same result.
    switch (kind) {
      case 0:
        first.setValue(Boolean.FALSE);
        second.setValue(null);
        return Unit.INSTANCE;
      default:
        first.setValue(Boolean.FALSE);
        second.setValue(null);
        return Unit.INSTANCE;
    }
  }
}
