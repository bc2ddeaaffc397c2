/*
 * Either opens a bottom sheet or gives long-press haptic feedback and then runs a callback, chosen
 * by kind. Kind 0 treats target as a YekanBottomSheetManager and stateRef as a MutableLongState,
 * and shows a sheet built from both. Any other kind treats target as HapticFeedback and stateRef
 * as a State holding a Function0.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LongPressHapticLambda implements Function0 {
  public final int kind;

  public final Object target;

  public final State stateRef;

  /**
   * The State is the second argument but is stored in stateRef, and the third argument becomes
   * target.
   */
  public LongPressHapticLambda(int i, State state, Object obj) {
    kind = i;
    target = obj;
    stateRef = state;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (this.kind) {
      case 0:
        MutableLongState mutableLongState = (MutableLongState) this.stateRef;
        YekanBottomSheetManager yekanBottomSheetManager = (YekanBottomSheetManager) this.target;
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-862988649, true, new AddTransactionScreenKt$AddTransactionScreen$20$1$baseTabContents$3$7$1$1(yekanBottomSheetManager, mutableLongState)));
        return unit;
      default:
        Set set = AddTransactionScreenKt.sharedSet;
        // The haptic fires first; then the callback is read from stateRef at that moment and
        // invoked, so the Function0 the state holds then runs, not one captured at construction.
        int longPress = HapticFeedbackType.Companion.getLongPress_5zf0vsI();
        ((HapticFeedback) this.target).performHapticFeedback_CdsT49E(longPress);
        ((Function0) this.stateRef.getValue()).invoke();
        return unit;
    }
  }
}
