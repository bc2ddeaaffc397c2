/*
 * Relays completion of a Void-typed operation to a CredentialManagerCallback as a Kotlin
 * Function1. On invoke it gives the captured CancellationSignal and a lambda to the Play Services
 * provider's cancellation helper, and the lambda posts onResult onto the captured Executor.
 */
package app.credentials.callbacks;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VoidResultHandler implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public VoidResultHandler(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // Void has no instances, so the callback always receives null, and any non-null argument
        // fails this cast with ClassCastException.
        Void result = (Void) obj;
        Executor executor = this.executor;
        CredentialProviderPlayServicesImpl.Companion.cancellationReviewerWithCallback$credentials_play_services_auth(this.cancellationSignal, () -> {
            executor.execute(() -> credentialManagerCallback.onResult(result));
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
