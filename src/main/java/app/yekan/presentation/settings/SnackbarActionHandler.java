/*
 * Runs one of five snackbar actions chosen by actionId. Each call first sets the shared
 * MutableState to false and then shows a fixed message through the snackbar manager. The state is
 * the same object the caller passed in, so writing to it affects whatever reads it.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.MutableState;

import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarActionHandler implements Function0 {
    public final int actionId;
    public final MutableState visibleState;
    public final YekanSnackbarManager snackbarManager;

    public SnackbarActionHandler(YekanSnackbarManager snackbarManager, MutableState visibleState, int actionId) {
        this.actionId = actionId;
        this.snackbarManager = snackbarManager;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        int action = this.actionId;
        // Every branch stores this same false value, so the state is reset whichever action runs.
        Boolean hidden = Boolean.FALSE;
        // Cases 0 and 2 use showSuccess, and 1 and 3 use showInfo. Any other id, such as 4 or -1,
        // falls to default and uses showError.
        switch (action) {
            case 0: {
                this.visibleState.setValue(hidden);
                this.snackbarManager.showSuccess("Item deleted successfully!");
                return Unit.INSTANCE;
            }
            case 1: {
                this.visibleState.setValue(hidden);
                this.snackbarManager.showInfo("Upgrade feature clicked!");
                return Unit.INSTANCE;
            }
            case 2: {
                this.visibleState.setValue(hidden);
                this.snackbarManager.showSuccess("Save clicked!");
                return Unit.INSTANCE;
            }
            case 3: {
                this.visibleState.setValue(hidden);
                this.snackbarManager.showInfo("Share clicked!");
                return Unit.INSTANCE;
            }
            default: {
                this.visibleState.setValue(hidden);
                this.snackbarManager.showError("Delete clicked!");
                return Unit.INSTANCE;
            }
        }
    }
}
