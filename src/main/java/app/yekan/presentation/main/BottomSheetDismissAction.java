/*
 * Dismiss callback for a bottom sheet. It first clears a MutableState to null and then hides the
 * sheet through YekanBottomSheetManager.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.MutableState;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BottomSheetDismissAction implements Function0 {
  public final int selector;

  public final MutableState visibleState;

  public final YekanBottomSheetManager sheetManager;

  public BottomSheetDismissAction(YekanBottomSheetManager sheetManager, MutableState visibleState, int selector) {
    this.selector = selector;
    this.visibleState = visibleState;
    this.sheetManager = sheetManager;
  }

  @Override
  public final Object invoke() {
    // Case 0 and the fall-through run the same two steps, so every selector value behaves the same
    // way.
    switch (selector) {
      case 0: {
        this.visibleState.setValue(null);
        this.sheetManager.hide();
        return Unit.INSTANCE;
      }
    }

    this.visibleState.setValue(null);
    this.sheetManager.hide();
    return Unit.INSTANCE;
  }
}
