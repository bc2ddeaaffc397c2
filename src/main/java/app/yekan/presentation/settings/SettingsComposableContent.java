/*
 * Composable content lambda that forwards to one of two sheets. Mode 0 draws
 * AppHashCodeBottomSheet and mode 1 draws SettingsSheetContent, each with the stored snackbar
 * manager and dismiss callback. The two constructors differ only in argument order, and that order
 * is what selects the mode.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsComposableContent implements Function2 {
    public final Function0 onDismiss;
    public final YekanSnackbarManager snackbarManager;
    /**
     * Flags captured from the calling composition. On each invoke the lowest bit is OR-ed in and
     * the result goes through updateChangedFlags before the composable is called again.
     */
    public final int changedFlags;
    public final int mode;

    public SettingsComposableContent(Function0 function0, YekanSnackbarManager yekanSnackbarManager, int i) {
        this.mode = 0;
        this.onDismiss = function0;
        this.snackbarManager = yekanSnackbarManager;
        this.changedFlags = i;
    }

    public SettingsComposableContent(YekanSnackbarManager yekanSnackbarManager, Function0 function0, int i) {
        this.mode = 1;
        this.onDismiss = function0;
        this.snackbarManager = yekanSnackbarManager;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        ((Integer) changed).intValue();
        switch (this.mode) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppHashCodeBottomSheetKt.AppHashCodeBottomSheet(this.snackbarManager, this.onDismiss, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                SettingScreenKt.SettingsSheetContent(this.snackbarManager, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
