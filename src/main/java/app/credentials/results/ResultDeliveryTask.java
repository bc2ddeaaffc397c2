/*
 * Kotlin Function0 that schedules delivery of a GetCredentialResponse: invoke wraps the callback
 * and response in a ResultDeliveryRunnable, submits it to the captured Executor, then returns
 * Unit. Whether onResult has already run when invoke returns depends on that executor; one that
 * runs tasks on the calling thread runs it inside execute.
 */
package app.credentials.results;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultDeliveryTask implements Function0 {
    public final int kind;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public ResultDeliveryTask(Executor executor, CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int i) {
        this.kind = i;
        this.executor = executor;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Executor executor = this.executor;
        GetCredentialResponse getCredentialResponse = this.response;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // Kind 0 builds the runnable with kind 0, and every other value maps to kind 1, e.g. kind
        // 5 yields a runnable of kind 1.
        switch (this.kind) {
            case 0:
                executor.execute(new ResultDeliveryRunnable(credentialManagerCallback, getCredentialResponse, 0));
                return unit;
            default:
                executor.execute(new ResultDeliveryRunnable(credentialManagerCallback, getCredentialResponse, 1));
                return unit;
        }
    }
}
