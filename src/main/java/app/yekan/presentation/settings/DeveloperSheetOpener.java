/*
 * Opens one of two developer bottom sheets whose content needs both the sheet manager and the
 * snackbar manager. Variant 0 picks the first sheet and any other value picks the second. Both
 * managers are captured at construction and passed into a new composable lambda on every call,
 * which is then given to show.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;
import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeveloperSheetOpener implements Function0 {
    // Selects which developer sheet is opened.
    public final int variant;
    public final YekanBottomSheetManager sheetManager;
    public final YekanSnackbarManager snackbarManager;

    public DeveloperSheetOpener(YekanBottomSheetManager sheetManager, YekanSnackbarManager snackbarManager, int variant) {
        this.variant = variant;
        this.sheetManager = sheetManager;
        this.snackbarManager = snackbarManager;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special: values such as 1, 5 or -3 all reach default and open the second
        // sheet.
        switch (this.variant) {
            case 0: {
                YekanSnackbarManager snackbar = this.snackbarManager;
                YekanBottomSheetManager sheet = this.sheetManager;
                // Both branches pass null as show's first argument.
                sheet.show(null, ComposableLambdaKt.composableLambdaInstance(-2125786937, true, new SettingScreenKt$DeveloperSettingsPage$1$1$2$1$2$1$1(sheet, snackbar)));
                return Unit.INSTANCE;
            }
            default: {
                YekanSnackbarManager snackbar = this.snackbarManager;
                YekanBottomSheetManager sheet = this.sheetManager;
                sheet.show(null, ComposableLambdaKt.composableLambdaInstance(-2122195645, true, new SettingScreenKt$DeveloperSettingsPage$1$1$6$1$1$1$1(sheet, snackbar)));
                return Unit.INSTANCE;
            }
        }
    }
}
