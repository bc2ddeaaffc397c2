/*
 * Runs the snackbar data's own action when it has one, then the captured onAction, whatever
 * switchIndex holds. Both branches check getOnAction for null first, so data without an action
 * still reaches onAction.
 */
package app.yekan.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarDismissAction implements Function0 {
    public final int switchIndex;
    public final YekanSnackbarData data;
    public final Function0 onAction;

    public SnackbarDismissAction(YekanSnackbarData data, Function0 onAction, int switchIndex) {
        this.switchIndex = switchIndex;
        this.data = data;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 onAction = this.onAction;
        YekanSnackbarData data = this.data;
        switch (this.switchIndex) {
            case 0: {
                // This case matches the default branch.
                Function0 dataOnAction = data.getOnAction();
                if (dataOnAction != null) {
                    dataOnAction.invoke();
                }
                // onAction runs after the data action, and also when that action is null. An
                // exception thrown by the data action stops it from running.
                onAction.invoke();
                return unit;
            }
            default: {
                Function0 dataOnAction = data.getOnAction();
                if (dataOnAction != null) {
                    dataOnAction.invoke();
                }
                onAction.invoke();
                return unit;
            }
        }
    }
}
