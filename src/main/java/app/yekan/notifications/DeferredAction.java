package app.yekan.notifications;

import androidx.credentials.CredentialManagerCallback;

import app.credentials.callbacks.ErrorCallbackRunnable;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred step that hands a credential error to the executor instead of calling the callback
 * directly.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Executor executor;
    public final CredentialManagerCallback callback;
    public final Exception exception;

    /**
     * Kind 5 is the restore-credential path; any other value takes the Play Services path.
     */
    public DeferredAction(Executor executor, CredentialManagerCallback callback, Exception exception, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.callback = callback;
        this.exception = exception;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        executor.execute(new ErrorCallbackRunnable(callback, exception, kind == 5 ? 1 : 0));
        return Unit.INSTANCE;
    }
}
