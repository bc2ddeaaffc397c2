/*
 * Closes the current bottom sheet and then clears the file picker's state through the controller's
 * clear callback. Both branches do the same two steps in the same order, so variant has no effect
 * on what happens.
 */
package app.yekan.presentation.settings;

import app.yekan.presentation.filepicker.FilePickerController;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilePickerSheetAction implements Function0 {
    public final int variant;
    public final YekanBottomSheetManager sheetManager;
    public final FilePickerController filePickerController;

    public FilePickerSheetAction(YekanBottomSheetManager sheetManager, FilePickerController filePickerController, int variant) {
        this.variant = variant;
        this.sheetManager = sheetManager;
        this.filePickerController = filePickerController;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The sheet is hidden before clear runs, so if the clear callback throws, the
                // sheet is already closed.
                this.sheetManager.hide();
                this.filePickerController.getClear().invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.sheetManager.hide();
                this.filePickerController.getClear().invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
