package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

// Back callback registered with the window's dispatcher: hands the back event to the delegate.
public final class b_2 implements OnBackInvokedCallback {
    public final AppCompatDelegateImpl a;

    public b_2(AppCompatDelegateImpl delegate) {
        this.a = delegate;
    }

    @Override
    public final void onBackInvoked() {
        this.a.onBackPressed();
    }
}
