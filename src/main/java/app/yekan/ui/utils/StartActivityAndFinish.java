/*
 * Runnable that launches the stored intent from the stored activity and then finishes that
 * activity. kind selects a branch, but both branches make the same two calls in the same order, so
 * its value changes nothing.
 */
package app.yekan.ui.utils;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityAndFinish implements Runnable {
    public final Activity activity;
    public final Intent intent;
    public final int kind;

    public StartActivityAndFinish(Activity activity, Intent intent, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.startActivity(this.intent);
                this.activity.finish();
                return;
            default:
                this.activity.startActivity(this.intent);
                this.activity.finish();
                return;
        }
    }
}
