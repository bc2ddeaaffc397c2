/*
 * Zero-argument callback bound to one MainActivity. Each call either finishes the activity or
 * resets one piece of its state, chosen by the fixed action code.
 */
package app.yekan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks of {@code MainActivity}; {@code action} selects which one runs.
 */
public final class MainActivityCallback implements Function0<Unit> {
    public final int action;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.pendingNavigationRoute.setValue(null);
                break;
            case 2:
                activity.showLockScreen.setValue(false);
                break;
            // Every code other than 0, 1 and 2 lands here and clears the pending share account
            // name.
            default:
                activity.pendingShareAccountName.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
