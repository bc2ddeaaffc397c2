/*
 * Offers Google sign-in through the Android credential manager. The composable builds an action
 * from its context, the web client id, a nonce and its callbacks, and the button runs that action.
 * googleSignInTask is the coroutine body that asks for a Google ID credential and hands back the
 * ID token and the picture URL. The composable and the task share a loading state. The task sets
 * it true while the request runs and false when it ends, and the button stays disabled while it is
 * true.
 */
package app.yekan.presentation.auth

import android.app.Activity
import android.content.MutableContextWrapper
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import app.yekan.R
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the credential manager for a Google ID token; [onResult] gets the token and the account's
 * picture URL, [onError] a message when no credential comes.
 */
@Composable
fun GoogleSignInButton(
    enabled: Boolean,
    isLoading: Boolean,
    onResult: (String, String?) -> Unit,
    onError: (String) -> Unit,
    modifier: Modifier,
) {
    // If this context is not an Activity, the `as? Activity` cast below gives the action null.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on the context, so recompositions reuse one credential manager until the context
    // changes.
    val credentialManager = remember(context) { CredentialManager.create(context) }
    val contextWrapper = remember(context) { MutableContextWrapper(context) }
    // The nonce is created once per composition of this button and kept across recompositions, so
    // every request from this button carries the same value in its ID token option.
    val nonce = remember { UUID.randomUUID().toString() }
    // This is the button's own busy flag, separate from the caller's isLoading.
    val loading = remember { mutableStateOf(false) }
    // The action is built again on each recomposition, so a click always uses the latest callbacks
    // and strings.
    val action = GoogleSignInAction(
        context as? Activity, stringResource(R.string.default_web_client_id), onError,
        stringResource(R.string.google_sign_in_failed), scope, credentialManager, contextWrapper, onResult, nonce, loading,
    )
    // The button is disabled when the caller disables it, when the caller reports Google loading,
    // or while this button's own request runs.
    OutlinedButton(onClick = { action() }, enabled = enabled && !isLoading && !loading.value, modifier = modifier.fillMaxWidth()) {
        Text(stringResource(R.string.google_sign_in))
    }
}

/** The sign-in coroutine GoogleSignInAction launches. */
fun googleSignInTask(
    clientId: String,
    credentialManager: CredentialManager,
    context: MutableContextWrapper,
    onCredential: (String, String?) -> Unit,
    onFallback: (String) -> Unit,
    userMessage: String,
    nonce: String,
    loading: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    loading.value = true
    try {
        // Passing false to setFilterByAuthorizedAccounts offers every Google account on the
        // device, not only accounts that already authorized this client.
        val option = GetGoogleIdOption.Builder()
            .setServerClientId(clientId)
            .setFilterByAuthorizedAccounts(false)
            .setNonce(nonce)
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        // Suspends until an account is picked or the request fails. It uses the base context of
        // the wrapper.
        val credential = credentialManager.getCredential(context.baseContext, request).credential
        // Reads the ID token and the optional profile picture out of the returned credential's
        // data bundle.
        val google = GoogleIdTokenCredential.createFrom(credential.data)
        onCredential(google.idToken, google.profilePictureUri?.toString())
    } catch (e: GetCredentialException) {
        // Every credential failure, including a dismissed picker, produces the same localized
        // message instead of the exception's text.
        onFallback(userMessage)
    } finally {
        // Runs on success, on failure and on coroutine cancellation, so the loading flag is
        // cleared in each of these cases.
        loading.value = false
    }
}
