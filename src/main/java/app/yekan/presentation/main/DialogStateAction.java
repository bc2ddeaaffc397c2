/*
 * Callback that switches from a dialog to a sheet. It hides the dialog, clears the selected item
 * and then marks the sheet visible, in that order.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogStateAction implements Function0 {
  public final int selector;

  public final MutableState sheetVisible;

  public final MutableState selectedItem;

  public final MutableState dialogVisible;

  public DialogStateAction(MutableState dialogVisible, MutableState selectedItem, MutableState sheetVisible, int selector) {
    this.selector = selector;
    this.dialogVisible = dialogVisible;
    this.selectedItem = selectedItem;
    this.sheetVisible = sheetVisible;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: {
        // Case 0 writes the two flags through MainScreenKt helpers. Any other selector writes
        // Boolean values into the same states directly.
        MainScreenKt.setDialogVisible(this.dialogVisible, false);
        this.selectedItem.setValue(null);
        MainScreenKt.setSheetVisible(this.sheetVisible, true);
        return Unit.INSTANCE;
      }
    }

    this.dialogVisible.setValue(Boolean.FALSE);
    this.selectedItem.setValue(null);
    this.sheetVisible.setValue(Boolean.TRUE);
    return Unit.INSTANCE;
  }
}
