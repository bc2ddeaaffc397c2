package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobSupport;

/**
 * Bridges a Deferred to a completer-backed future, returning b as the future's debug tag.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver {
    public final Deferred a;
    public final Object b;

    public a_2(Deferred deferred, Object obj) {
        this.a = deferred;
        this.b = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Deferred deferred = this.a;
        CoroutineAdapterKt$asListenableFuture$1$1 coroutineAdapterKt$asListenableFuture$1$1 = new CoroutineAdapterKt$asListenableFuture$1$1(completer, deferred);
        ((JobSupport) deferred).p(coroutineAdapterKt$asListenableFuture$1$1);
        return this.b;
    }
}
