/*
 * Runnable that reports a Retrofit call's outcome to a Callback, carrying the call in d, the
 * callback in g, a payload in o and a kind in a that says how o is read.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final int a;
    public final DefaultCallAdapterFactory.ExecutorCallbackCall d;
    public final Callback g;
    public final Object o;

    public a_2(DefaultCallAdapterFactory.ExecutorCallbackCall call, Callback callback, Object value, int kind) {
        a = kind;
        d = call;
        g = callback;
        o = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 reads o as a Response; any other kind reads it as a Throwable, e.g. kind 1 with a
        // SocketTimeoutException calls onFailure with that exception.
        switch (a) {
            case 0:
                {
                    Callback callback = this.g;
                    Response response = (Response) this.o;
                    // A call canceled meanwhile reports a failure instead of the response.
                    if (d.delegate.isCanceled()) {
                        callback.onFailure(d, new IOException("Canceled"));
                    } else {
                        callback.onResponse(d, response);
                    }
                    return;
                }
            default:
                {
                    Callback callback = this.g;
                    Throwable throwable = (Throwable) this.o;
                    callback.onFailure(d, throwable);
                    return;
                }
        }
    }
}
