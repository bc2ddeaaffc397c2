/*
 * Zero-argument callback that drops focus through the FocusManager, runs the wrapped action and
 * returns Unit. The variant selects among three identical branches.
 */
package app.yekan.presentation.auth;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFocusAction implements Function0 {
  public final int variant;

  public final FocusManager $focusManager$inlined;

  public final Function0 $onAction;

  public ClearFocusAction(final FocusManager $focusManager$inlined, final Function0 $onAction,
      final int variant) {
    this.variant = variant;
    this.$focusManager$inlined = $focusManager$inlined;
    this.$onAction = $onAction;
  }

  @Override
  public Object invoke() {
    // Every variant clears focus and then runs the action
    switch (this.variant) {
      case 0: {
        // Passing false means the call does not force focus off a component that holds on to it.
        // The action then runs after this attempt.
        $focusManager$inlined.clearFocus(false);
        $onAction.invoke();
        return Unit.INSTANCE;
      }
      case 1: {
        $focusManager$inlined.clearFocus(false);
        $onAction.invoke();
        return Unit.INSTANCE;
      }
      default: {
        $focusManager$inlined.clearFocus(false);
        $onAction.invoke();
        return Unit.INSTANCE;
      }
    }
  }
}
