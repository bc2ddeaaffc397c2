/*
 * Bridges a coroutine Deferred to a CallbackToFutureAdapter future: attachCompleter registers a
 * completion handler that copies the Deferred's outcome into the completer, and returns b to the
 * adapter.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Deferred;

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
        deferred.invokeOnCompletion((Function1<Throwable, Unit>) throwable -> {
            // A null throwable means normal completion, so getCompleted can be read. A
            // CancellationException maps to a cancelled future, and any other failure becomes the
            // future's exception.
            if (throwable == null) {
                completer.set(deferred.getCompleted());
            } else if (throwable instanceof CancellationException) {
                completer.setCancelled();
            } else {
                completer.setException(throwable);
            }
            return Unit.INSTANCE;
        });
        return this.b;
    }
}
