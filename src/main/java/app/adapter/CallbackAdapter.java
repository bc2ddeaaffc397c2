/*
 * Adapts one object to several unrelated callback interfaces by holding a kind, a target and an
 * argument, which each callback method casts to the types it needs before delegating to a static
 * or member call on them. Only execute and onFailure branch on kind; create, measure, run and both
 * accept methods ignore it. The caller must therefore build each instance with objects matching
 * the single callback it will later be invoked through, or the casts fail with ClassCastException
 * when that callback fires.
 */
package app.adapter;

import android.os.CancellationSignal;
import android.os.Trace;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult;
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.compose.ui.text.AnnotatedString;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.CredentialProviderBaseController;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.c_2;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.f;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.b_2;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.AnrV2Integration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.cache.AndroidEnvelopeCache;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.util.HintUtils;

import java.util.HashMap;

/**
 * Implements several unrelated callback interfaces; {@code kind} picks the behaviour where one
 * interface serves more than one purpose.
 */
public final class CallbackAdapter
    implements ComponentFactory,
        TextRangeScopeMeasurePolicy,
        OnFailureListener,
        SynchronizationGuard.CriticalSection,
        HintUtils.SentryConsumer,
        Scope.IWithTransaction,
        ScopeCallback {

  /**
   * Read only by execute (5 versus any other value) and onFailure (2, 3 or any other value); every
   * other callback behaves the same for all kinds.
   */
  public final int kind;
  /**
   * Untyped, like argument; a wrong type is not caught at construction, only when the cast in the
   * invoked callback runs.
   */
  public final Object target;
  public final Object argument;

  public CallbackAdapter(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public Object create(ComponentContainer container) {
    // Here target is the trace section label and argument the component whose own factory does the
    // real work.
    var markerName = (String) target;
    var component = (Component<?>) argument;
    try {
      Trace.beginSection(markerName);
      return component.factory.create(container);
    } finally {
      Trace.endSection();
    }
  }

  @Override
  public Object execute() {
    // Kind 5 passes the whole argument, as an Iterable, to uploader.c.h; any other kind treats
    // argument as a map from name to count.
    return switch (kind) {
      case 5 -> {
        var uploader = (Uploader) target;
        uploader.c.h((Iterable) argument);
        // Both branches yield null, so the critical section is run only for its side effects.
        yield null;
      }
      default -> {
        var uploader = (Uploader) target;
        for (var entry : ((HashMap<String, Integer>) argument).entrySet()) {
          // The Integer is unboxed and widened to long, so a null count throws
          // NullPointerException; an entry ("x", 3) leads to uploader.i.d(3L, INVALID_PAYLOD,
          // "x").
          long droppedCount = entry.getValue();
          uploader.i.d(droppedCount, LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
        }
        yield null;
      }
    };
  }

  @Override
  public TextRangeLayoutMeasureResult measure(TextRangeLayoutMeasureScope scope) {
    // Target is the link scope and argument the annotated range that are handed to TextLinkScope.a
    // together with the measure scope.
    return TextLinkScope.a((TextLinkScope) target, (AnnotatedString.Range) argument, scope);
  }

  @Override
  public void run(IScope scope) {
    // The scope arrives as the parameter and the transaction comes from argument, the reverse of
    // accept(ITransaction) below.
    SentryGestureListener.a(scope, (ITransaction) argument, (SentryGestureListener) target);
  }

  @Override
  public void accept(Object p) {
    var options = (SentryAndroidOptions) argument;
    // HintUtils.SentryConsumer supplies p untyped; it must be an AnrV2Hint or the cast throws.
    var hint = (AnrV2Integration.AnrV2Hint) p;
    AndroidEnvelopeCache.k((AndroidEnvelopeCache) target, options, hint);
  }

  @Override
  public void accept(ITransaction p) {
    // Here argument must hold an IScope while the transaction arrives as p, so an instance serving
    // this path is built differently from one serving run.
    var listener = (SentryGestureListener) target;
    SentryGestureListener.d((IScope) argument, p, listener);
  }

  @Override
  public void onFailure(Exception ex) {
    // Each branch builds an error type from a prefix plus a suffix: an ApiException whose status
    // code is in CredentialProviderBaseController.b gives INTERRUPTED, any other exception the
    // branch's fallback, and getMessage returning null appends the text "null".
    switch (kind) {
      case 2 -> {
        var controller = (CredentialProviderBeginSignInController) target;
        var signal = (CancellationSignal) argument;
        // For example an ApiException with a listed status gives "GET_INTERRUPTED", while a plain
        // IOException gives "GET_NO_CREDENTIALS".
        GetCredentialException error =
            CredentialProviderBaseController.Companion.b(
                "GET_"
                    + (ex instanceof ApiException apiEx
                        && CredentialProviderBaseController.b.contains(apiEx.getStatusCode())
                        ? "INTERRUPTED"
                        : "NO_CREDENTIALS"),
                "During begin sign in, failure response from one tap: " + ex.getMessage());
        // The error is not thrown; it is wrapped with the controller in a c_2 and passed with the
        // cancellation signal to CredentialProviderController.Companion.a.
        CredentialProviderController.Companion.a(signal, new c_2(controller, error, 0));
      }
      // Kind 3 uses the CREATE_ prefix, falls back to UNKNOWN and builds a
      // CreateCredentialException through Companion.a instead of Companion.b.
      case 3 -> {
        var controller = (CredentialProviderCreatePublicKeyCredentialController) target;
        var signal = (CancellationSignal) argument;
        CreateCredentialException error =
            CredentialProviderBaseController.Companion.a(
                "CREATE_"
                    + (ex instanceof ApiException apiEx
                        && CredentialProviderBaseController.b.contains(apiEx.getStatusCode())
                        ? "INTERRUPTED"
                        : "UNKNOWN"),
                "During create public key credential, fido registration failure: "
                    + ex.getMessage());
        CredentialProviderController.Companion.a(signal, new f(controller, error, 0));
      }
      // Any kind other than 2 or 3 lands here, so target must then be a get-sign-in-intent
      // controller.
      default -> {
        var controller = (CredentialProviderGetSignInIntentController) target;
        var signal = (CancellationSignal) argument;
        GetCredentialException error =
            CredentialProviderBaseController.Companion.b(
                "GET_"
                    + (ex instanceof ApiException apiEx
                        && CredentialProviderBaseController.b.contains(apiEx.getStatusCode())
                        ? "INTERRUPTED"
                        : "NO_CREDENTIALS"),
                "During get sign-in intent, failure response from one tap: " + ex.getMessage());
        CredentialProviderController.Companion.a(signal, new b_2(controller, error, 0));
      }
    }
  }
}
