/*
 * Runnable that delivers a stored exception to a CredentialManagerCallback's onError, with kind
 * choosing whether it is passed as is or narrowed to a get-credential error.
 */
package app.credentials.callbacks;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.NoCredentialException;

public final class ErrorCallbackRunnable implements Runnable {
    public final int kind;
    public final CredentialManagerCallback callback;
    public final Exception exception;

    public ErrorCallbackRunnable(CredentialManagerCallback credentialManagerCallback, Exception exc, int i) {
        this.kind = i;
        this.callback = credentialManagerCallback;
        this.exception = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CredentialManagerCallback credentialManagerCallback = this.callback;
        Exception exc = this.exception;
        switch (this.kind) {
            case 0:
                credentialManagerCallback.onError(exc);
                return;
            // For any kind other than 0, a NoCredentialException goes through unchanged and
            // anything else is replaced by a GetCredentialUnknownException carrying only its
            // message, e.g. an IOException("timeout") arrives as
            // GetCredentialUnknownException("timeout").
            default:
                credentialManagerCallback.onError(exc instanceof NoCredentialException ? (GetCredentialException) exc : new GetCredentialUnknownException(exc.getMessage()));
                return;
        }
    }
}
