/*
 * Maps an integer fixed at construction to one action on a shared bottom sheet manager: four
 * values each open a different developer sheet, and the rest close whatever sheet is shown. Each
 * opening branch builds its content as a new tracked composable lambda and gives it the same
 * manager it is shown on. invoke can be called any number of times and always returns Unit.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsSheetAction implements Function0 {
    // 0-3 open a developer sheet, any other value hides the current sheet.
    public final int variant;
    /**
     * This one manager is both the target of show or hide and the object passed into each new
     * sheet's content.
     */
    public final YekanBottomSheetManager sheetManager;

    public DeveloperSettingsSheetAction(YekanBottomSheetManager sheetManager, int variant) {
        this.variant = variant;
        this.sheetManager = sheetManager;
    }

    @Override
    public final Object invoke() {
        // For example, variant 2 shows the third sheet, while 9 or -1 reaches a hide branch.
        // Branches 4 through 14 and default all act the same, so a new case above 3 changes
        // nothing unless it does more than hide.
        switch (this.variant) {
            case 0: {
                YekanBottomSheetManager manager = this.sheetManager;
                // show gets null as its first argument and a freshly built lambda on every call,
                // so each invocation creates new sheet content instead of reusing earlier content.
                manager.show(null, ComposableLambdaKt.composableLambdaInstance(-1258243376, true, new SettingScreenKt$DeveloperSettingsPage$1$1$2$1$1$1$1(manager)));
                return Unit.INSTANCE;
            }
            case 1: {
                YekanBottomSheetManager manager = this.sheetManager;
                manager.show(null, ComposableLambdaKt.composableLambdaInstance(-789516842, true, new SettingScreenKt$DeveloperSettingsPage$1$1$5$1$1$1$1(manager)));
                return Unit.INSTANCE;
            }
            case 2: {
                YekanBottomSheetManager manager = this.sheetManager;
                manager.show(null, ComposableLambdaKt.composableLambdaInstance(-1657060403, true, new SettingScreenKt$DeveloperSettingsPage$1$1$5$1$2$1$1(manager)));
                return Unit.INSTANCE;
            }
            case 3: {
                YekanBottomSheetManager manager = this.sheetManager;
                manager.show(null, ComposableLambdaKt.composableLambdaInstance(1219045327, true, new SettingScreenKt$DeveloperSettingsPage$1$1$5$1$4$1$1(manager)));
                return Unit.INSTANCE;
            }
            case 4: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 5: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 6: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 7: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 8: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 9: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 10: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 11: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 12: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 13: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            case 14: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
            default: {
                this.sheetManager.hide();
                return Unit.INSTANCE;
            }
        }
    }
}
