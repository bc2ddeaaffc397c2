/*
 * Injects a MainActivity's members when the activity's context becomes available, using the
 * injected flag on Hilt_MainActivity so repeated callbacks inject only the first time.
 */
package app.yekan;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final MainActivity mainActivity;

    public Hilt_MainActivity$1(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void a(ComponentActivity componentActivity) {
        Hilt_MainActivity hilt_MainActivity = this.mainActivity;
        if (hilt_MainActivity.injected) {
            return;
        }
        // The flag is set before injecting, so a second callback arriving during injection returns
        // early.
        hilt_MainActivity.injected = true;
        ((MainActivity_GeneratedInjector) hilt_MainActivity.generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(hilt_MainActivity));
    }
}
