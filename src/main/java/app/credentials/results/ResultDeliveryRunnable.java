/*
 * Runnable that hands a stored GetCredentialResponse to a CredentialManagerCallback's onResult;
 * ResultDeliveryTask creates it and posts it to an executor, so the callback runs wherever that
 * executor runs tasks.
 */
package app.credentials.results;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;

public final class ResultDeliveryRunnable implements Runnable {
    public final int kind;
    public final CredentialManagerCallback callback;
    public final GetCredentialResponse response;

    public ResultDeliveryRunnable(CredentialManagerCallback credentialManagerCallback, GetCredentialResponse getCredentialResponse, int i) {
        this.kind = i;
        this.callback = credentialManagerCallback;
        this.response = getCredentialResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GetCredentialResponse getCredentialResponse = this.response;
        CredentialManagerCallback credentialManagerCallback = this.callback;
        // Both branches make the same call, so kind 0 and any other value deliver the response
        // identically.
        switch (this.kind) {
            case 0:
                credentialManagerCallback.onResult(getCredentialResponse);
                return;
            default:
                credentialManagerCallback.onResult(getCredentialResponse);
                return;
        }
    }
}
