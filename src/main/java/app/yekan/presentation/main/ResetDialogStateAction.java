/*
 * Callback that closes a dialog and clears the selected item, then sets the sheet state according
 * to selector. Selectors 0 and 1 set the sheet state to null and mark dismissedState through
 * MainScreenKt. Any other value records a dismissal only if the sheet was showing.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetDialogStateAction implements Function0 {
  public final int selector;

  public final MutableState dialogVisible;

  public final MutableState sheetVisible;

  public final MutableState selectedItem;

  public final MutableState dismissedState;

  public ResetDialogStateAction(MutableState dialogVisible, MutableState selectedItem, MutableState sheetVisible, MutableState dismissedState, int selector) {
    this.selector = selector;
    this.dialogVisible = dialogVisible;
    this.selectedItem = selectedItem;
    this.sheetVisible = sheetVisible;
    this.dismissedState = dismissedState;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        this.dialogVisible.setValue(Boolean.FALSE);
        this.selectedItem.setValue(null);
        this.sheetVisible.setValue(null);
        // Cases 0 and 1 are identical, and both leave sheetVisible holding null rather than a
        // Boolean.
        MainScreenKt.setDialogVisible(this.dismissedState, true);
        return Unit.INSTANCE;
      }

      case 1: {
        this.dialogVisible.setValue(Boolean.FALSE);
        this.selectedItem.setValue(null);
        this.sheetVisible.setValue(null);
        MainScreenKt.setDialogVisible(this.dismissedState, true);
        return Unit.INSTANCE;
      }
    }

    MutableState dialogVisible = this.dialogVisible;
    Boolean falseValue = Boolean.FALSE;
    dialogVisible.setValue(falseValue);
    this.selectedItem.setValue(null);
    MutableState sheetVisible = this.sheetVisible;
    // This read must come before the write below, and sheetVisible must hold a non-null Boolean
    // here because the value is unboxed. If it was true, dismissedState becomes true; if it was
    // false, dismissedState is left alone.
    if ((Boolean) sheetVisible.getValue()) {
      this.dismissedState.setValue(Boolean.TRUE);
    }
    sheetVisible.setValue(falseValue);
    return Unit.INSTANCE;
  }
}
