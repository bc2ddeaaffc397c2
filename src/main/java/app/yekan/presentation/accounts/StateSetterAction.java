/*
 * Writes a fixed value into one MutableState and returns Unit, with kind choosing the value. Kinds
 * 4, 5 and 8 set true; 0 to 3, 6 and 7 set false; every other kind stores the empty set. The state
 * is untyped here, so the caller must pair each kind with a state of the matching value type.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0<Unit> {
  public final int kind;
  public final MutableState state;

  public StateSetterAction(MutableState mutableState, int i) {
    this.kind = i;
    this.state = mutableState;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Unit invoke() {
    switch (this.kind) {
      case 0:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 1:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 2:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 3:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 4:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 5:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 6:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 7:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 8:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      default:
        // Kinds 9 and above, and any negative kind, land here, replacing the state's value with
        // EmptySet.INSTANCE, so that state must hold a Set.
        this.state.setValue(EmptySet.INSTANCE);
        return Unit.INSTANCE;
    }
  }
}
