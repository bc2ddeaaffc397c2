/*
 * Receives a ClearCredentialStateResponse as a Kotlin Function1 and relays it to a
 * CredentialManagerCallback. Invoking it hands the captured CancellationSignal and a delivery
 * lambda to the Play Services provider's cancellation helper. That lambda posts onResult with the
 * response onto the captured Executor. The three fields are set once in the constructor and read
 * on every invoke.
 */
package app.credentials.callbacks;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClearStateResultHandler implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final CredentialManagerCallback callback;

    public ClearStateResultHandler(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = credentialManagerCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // The cast throws ClassCastException for any argument that is not a
        // ClearCredentialStateResponse.
        ClearCredentialStateResponse clearCredentialStateResponse = (ClearCredentialStateResponse) obj;
        Executor executor = this.executor;
        CredentialProviderPlayServicesImpl.Companion.cancellationReviewerWithCallback$credentials_play_services_auth(this.cancellationSignal, () -> {
            executor.execute(() -> credentialManagerCallback.onResult(clearCredentialStateResponse));
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
