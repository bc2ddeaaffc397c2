/*
 * Opens the file-picker bottom sheet for one of two forms: kind 0 builds the transaction-form
 * content and any other kind builds the transfer-form content. Before showing the sheet, it copies
 * the current file list from filesState into the FilePickerController through setSelectedUris, so
 * the controller starts from what the state already holds. The sheet content then receives the
 * controller, the sheet manager, the multiSelect flag and filesState itself.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.presentation.filepicker.FilePickerController;
import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilePickerSheetLambda implements Function0 {
  public final int kind;

  public final FilePickerController filePicker;

  public final YekanBottomSheetManager sheetManager;

  /**
   * Must hold a List; invoke casts its value, so any other type fails with ClassCastException
   * before the sheet opens.
   */
  public final MutableState filesState;

  /**
   * Passed unchanged to the sheet content; this class does not read it otherwise.
   */
  public final boolean multiSelect;

  public FilePickerSheetLambda(FilePickerController filePicker, YekanBottomSheetManager sheetManager, MutableState mutableState, boolean multiSelect, int i) {
    kind = i;
    this.filePicker = filePicker;
    this.sheetManager = sheetManager;
    filesState = mutableState;
    this.multiSelect = multiSelect;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
    boolean multiSelect = this.multiSelect;
    MutableState mutableState = this.filesState;
    FilePickerController filePickerController = this.filePicker;
    switch (this.kind) {
      case 0:
        Set set = AddTransactionScreenKt.sharedSet;
        List files = (List) mutableState.getValue();
        // setSelectedUris is a function-typed field on the controller, invoked before show so the
        // controller's selection is in place before the content is built.
        filePickerController.setSelectedUris.invoke(files);
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(658434865, true, new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$18$1$1(filePickerController, yekanBottomSheetManager, multiSelect, mutableState)));
        return unit;
      default:
        Set set2 = AddTransactionScreenKt.sharedSet;
        List files2 = (List) mutableState.getValue();
        filePickerController.setSelectedUris.invoke(files2);
        // Same steps as kind 0; only the content class placed in the sheet differs.
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(1510865585, true, new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$10$1$1(filePickerController, yekanBottomSheetManager, multiSelect, mutableState)));
        return unit;
    }
  }
}
