/*
 * Click handler that starts Google credential sign-in. When there is an activity and a non-blank
 * client id, it asks googleSignInTask for a suspend task built from the captured credential
 * manager, context wrapper, callbacks, nonce and loading state, then launches that task in the
 * captured coroutine scope. Otherwise it passes the user message straight to onFallback.
 */
package app.yekan.presentation.auth;

import android.app.Activity;
import android.content.MutableContextWrapper;

import androidx.compose.runtime.MutableState;
import androidx.credentials.CredentialManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class GoogleSignInAction implements Function0 {
  public final Activity $activity;

  public final Function1 $onFallback;

  public final String $userMessage;

  public final CoroutineScope $scope;

  public final CredentialManager $credentialManager;

  public final MutableContextWrapper $contextWrapper;

  public final String $clientId;

  public final Function2 $onCredential;

  public final String $nonce;

  /**
   * Compose state handed on to the sign-in task; this action neither reads nor writes it.
   */
  public final MutableState $loading;

  public GoogleSignInAction(final Activity $activity, final String $clientId,
      final Function1 $onFallback, final String $userMessage, final CoroutineScope $scope,
      final CredentialManager $credentialManager, final MutableContextWrapper $contextWrapper,
      final Function2 $onCredential, final String $nonce, final MutableState $loading) {
    this.$activity = $activity;
    this.$onFallback = $onFallback;
    this.$userMessage = $userMessage;
    this.$scope = $scope;
    this.$credentialManager = $credentialManager;
    this.$contextWrapper = $contextWrapper;
    this.$clientId = $clientId;
    this.$onCredential = $onCredential;
    this.$nonce = $nonce;
    this.$loading = $loading;
  }

  @Override
  public Object invoke() {
    Activity activity = this.$activity;
    Function1 onFallback = this.$onFallback;
    String userMessage = this.$userMessage;
    String clientId;
    // Without an activity or client id the credential flow cannot run
    if (activity != null && !StringsKt.isBlank(clientId = this.$clientId)) {
      Function2 signInTask = GoogleSignInButtonKt.googleSignInTask(clientId, $credentialManager,
              $contextWrapper, $onCredential, onFallback, userMessage, $nonce, $loading);
      // launch returns at once, so invoke returns Unit before sign-in finishes. Any result comes
      // from the task through the callbacks it was given.
      BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, signInTask);
    } else {
      // The fallback receives the same message the sign-in task would have received.
      onFallback.invoke(userMessage);
    }
    return Unit.INSTANCE;
  }
}
