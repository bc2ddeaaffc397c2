/*
 * Turns one callback class into many by casting the captured arg and target, and the invoke
 * argument, to the types its kind expects, then forwarding them. Kinds 1 to 4 start hidden
 * activities for credential flows, but only when the cancellation check on arg returns false.
 * Kinds 5 to 12 hand their values to navigation, DAO, animation and date-formatting helpers. Kinds
 * 13 and 14 act on five-digit input, kind 0 removes a posted Runnable, and any other kind reports
 * a credential error through an Executor. A kind paired with the wrong arg or target types fails
 * with a ClassCastException when invoked.
 */
package app.coroutines

import android.app.PendingIntent
import android.content.Intent
import android.os.CancellationSignal

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.CredentialProviderBaseController
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.beginsignin.d
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.IdentityCredentialApiHiddenActivity
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.c_2
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.r
import androidx.navigation.compose.x

import app.yekan.data.local.dao.AccountDao_Impl
import app.yekan.data.local.dao.TransactionDao_Impl
import app.yekan.data.local.dao.UserDao_Impl
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.UserEntity
import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.common.launchPickerAnimation
import app.yekan.persiancalendar.utils.formatDatePair

import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle

import java.util.concurrent.Executor

import kotlin.Pair
import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerContext

/**
 * A single-argument callback whose behaviour is chosen by [kind], working on the captured [arg] and [target].
 */
class ActionCallback(
    val kind: Int,
    val arg: Any?,
    val target: Any?
) : Function1<Any?, Any?> {

    /**
     * Kinds 0, 1 to 4, 13, 14 and the fallback return Unit; the other kinds return whatever the
     * helper they call returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {

            0 -> {
                (arg as HandlerContext).a.removeCallbacks(target as Runnable)
                Unit
            }

            1 -> this.invokeInternal1(p1)// target = CredentialProviderBeginSignInController
            2 -> this.invokeInternal2(p1)// target = CredentialProviderCreatePublicKeyCredentialController
            3 -> this.invokeInternal3(p1)// target = CredentialProviderGetSignInIntentController
            // target = CredentialProviderGetDigitalCredentialController
            4 -> this.invokeInternal4(p1)
            5 -> this.invokeInternal5(p1)
            6 -> this.invokeInternal6(p1)
            7 -> this.invokeInternal7(p1)
            8 -> this.invokeInternal8(p1)
            9 -> this.invokeInternal9(p1)
            10 -> this.invokeInternal10(p1)
            11 -> this.invokeInternal11(p1)
            12 -> this.invokeInternal12(p1)
            13 -> this.invokeInternal13()
            14 -> this.higherArg(p1)
            else -> {
                // Reached for every kind outside 0 to 14, negatives included; p1 must be a
                // GetCredentialException, which is handed to the callback target through a c_2
                // task run on the Executor arg.
                val exception = p1 as GetCredentialException
                (arg as Executor).execute(c_2(target as CredentialManagerCallback<*, *>, exception, 1))
                Unit
            }
        }
      }

   private fun invokeInternal1(p: Any?): Unit {

    // The result's field a is what becomes the flow PendingIntent extra below.
    val result = p as BeginSignInResult
    val cancellationSignal = this.arg as CancellationSignal?
    if (!CredentialProviderPlayServicesImpl.Companion.a(cancellationSignal)) {
      // This block runs only when the companion check returns false for the signal; otherwise the
      // call does nothing and returns Unit.
      val controller = this.target as CredentialProviderBeginSignInController
      val intent = Intent(controller.e, HiddenActivity::class.java)
      // Each flow uses its own tag here: BEGIN_SIGN_IN for kind 1, CREATE_PUBLIC_KEY_CREDENTIAL
      // for kind 2 and SIGN_IN_INTENT for kind 3.
      CredentialProviderBaseController.a(
        controller.i, intent, "BEGIN_SIGN_IN"
      )
      intent.putExtra("EXTRA_FLOW_PENDING_INTENT", result.a)
      // Any exception from startActivity is caught, and d with the controller and 0 is passed to
      // the controller companion with the signal; kinds 2 and 3 pass 1 and 2 instead.
      try {
        controller.e.startActivity(intent)
      } catch (activityNotFoundException: Exception) {
        CredentialProviderController.Companion.a(
          cancellationSignal,
          d(controller, 0)
        )
      }
    }

  }

    private fun invokeInternal2(p: Any?): Unit {
        // Same steps as kind 1, but the PendingIntent arrives directly as the argument instead of
        // inside a result object.
        val pendingIntent = p as PendingIntent
        val cancellationSignal = this.arg as CancellationSignal?
        if (!CredentialProviderPlayServicesImpl.Companion.a(cancellationSignal)) {
            val controller = this.target as CredentialProviderCreatePublicKeyCredentialController
            val hiddenActivityIntent = Intent(controller.e, HiddenActivity::class.java)
            CredentialProviderBaseController.a(
                controller.i, hiddenActivityIntent, "CREATE_PUBLIC_KEY_CREDENTIAL"
            )
            hiddenActivityIntent.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent)
            try {
                controller.e.startActivity(hiddenActivityIntent)
            } catch (activityNotFoundException: Exception) {
                CredentialProviderController.Companion.a(
                    cancellationSignal,
                    d(controller, 1)
                )
            }
        }

    }

    private fun invokeInternal3(p: Any?): Unit {
        // Same steps as kind 2, with a sign-in-intent controller and its own tag and error code.
        val pendingIntent = p as PendingIntent
        val cancellationSignal = this.arg as CancellationSignal?
        if (!CredentialProviderPlayServicesImpl.Companion.a(cancellationSignal)) {
            val controller = this.target as CredentialProviderGetSignInIntentController
            val hiddenActivityIntent = Intent(controller.e, HiddenActivity::class.java)
            CredentialProviderBaseController.a(
                controller.i, hiddenActivityIntent, "SIGN_IN_INTENT"
            )
            hiddenActivityIntent.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent)
            try {
                controller.e.startActivity(hiddenActivityIntent)
            } catch (activityNotFoundException: Exception) {
                CredentialProviderController.Companion.a(
                    cancellationSignal,
                    d(controller, 2)
                )
            }
        }

    }


    /**
     * Unlike kinds 1 to 3, this flow targets IdentityCredentialApiHiddenActivity and puts a result
     * receiver and the GET_UNKNOWN error name on the intent itself. An exception from
     * startActivity is not caught here, so it reaches the caller of invoke.
     */
    private fun invokeInternal4(p: Any?) {
        val pendingGetCredentialHandle = p as PendingGetCredentialHandle
        if (!CredentialProviderPlayServicesImpl.Companion.a(this.arg as CancellationSignal?)) {
            val controller = this.target as CredentialProviderGetDigitalCredentialController
            val intent = Intent(controller.e, IdentityCredentialApiHiddenActivity::class.java)
            intent.setFlags(
                65536
            )
            intent.putExtra(
                "RESULT_RECEIVER", CredentialProviderBaseController.b(controller.i)
            )
            intent.putExtra(
                "EXTRA_FLOW_PENDING_INTENT", pendingGetCredentialHandle.a
            )
            intent.putExtra(
                "EXTRA_ERROR_NAME", "GET_UNKNOWN"
            )
            controller.e.startActivity(intent)
        }
    }

    private fun invokeInternal5(p: Any?): Any? {
        val optionsBuilder = p as NavOptionsBuilder
        val destination = this.arg as NavDestination
        val navController = this.target as NavController
        // The destination from arg, the controller from target and the builder from p1 are passed
        // in that order.
        return NavController.c(destination, navController, optionsBuilder)
    }

    private fun invokeInternal6(p: Any?): Any? {
        val disposableEffect = p as DisposableEffectScope
        val composeNavigator = this.target as ComposeNavigator
        // The argument order is the State from arg, then the navigator, then the effect scope.
        return r(this.arg as State<Nothing>, composeNavigator, disposableEffect)
    }

    private fun invokeInternal7(p: Any?): Any? {
        val disposableEffect = p as DisposableEffectScope
        val lifecycleOwner = this.target as LifecycleOwner
        // The argument order is the host controller from arg, then the lifecycle owner, then the
        // effect scope.
        return x(this.arg as NavHostController, lifecycleOwner, disposableEffect)
    }

    private fun invokeInternal8(p: Any?): Any? {
        val entity = target as AccountEntity
        // Kinds 8 to 10 receive a Continuation as p1 and return the DAO helper's result unchanged,
        // so the caller sees whatever that call returns for the continuation.
        val continuation = p as Continuation<Any?>
        val dao = arg as AccountDao_Impl
        return AccountDao_Impl.callInsertOrUpdateAccount(dao, entity, continuation)
    }

    private fun invokeInternal9(p: Any?): Any? {
        val list = target as List<Nothing>
        val continuation = p as Continuation<Any?>
        val dao = arg as TransactionDao_Impl
        // The list from target is passed as is, so an empty list is handed on unchanged.
        return TransactionDao_Impl.invokeInsertAll(dao, list, continuation)
    }


    private fun invokeInternal10(p: Any?): Any? {
        val entity = target as UserEntity
        val continuation = p as Continuation<Any?>
        val dao = arg as UserDao_Impl
        return UserDao_Impl.runInsertOrUpdateUser(dao, entity, continuation)
    }

    private fun invokeInternal11(p: Any?): Any? {
        // p1 must be a boxed Float; any other type, null included, throws a ClassCastException.
        val newValue = p as Float
        val animatableFloat = target as Animatable<Float, AnimationVector1D>
        val coroutineScope = arg as CoroutineScope
        return launchPickerAnimation(coroutineScope, animatableFloat, newValue)

    }


    private fun invokeInternal12(p: Any?): Any? {
        val abstractDate = target as AbstractDate
        val pair = p as Pair<String, String>
        // The string from arg comes first, then the date from target and the pair of strings from
        // p1.
        return formatDatePair(
            arg as String, abstractDate, pair
        )
    }

    /**
     * p1 is ignored; target runs only when arg has exactly five characters, e.g. "12345" runs it
     * while "1234" or "123456" does nothing.
     */
    private fun invokeInternal13(): Unit {
        if ((arg as String).length == 5) {
            (target as Function0<*>).invoke()
        }
    }


    /**
     * The whole string is checked for digits before its length, e.g. "12a" stops at 'a' with no
     * calls, "123" calls only arg, "12345" calls arg and then target, and "123456" calls neither.
     * An empty string passes both checks, so arg receives "". Character.isDigit also accepts
     * non-ASCII Unicode digits, so those pass as well.
     */
    private fun higherArg(p: Any?): Unit {
        val newValue = p as String
        // Only digits are accepted, at most five of them
        for (ch in newValue) {
            if (!Character.isDigit(ch)) {
                return
            }
        }
        if (newValue.length <= 5) {
            (arg as Function1<String, Any?>).invoke(newValue)
            if (newValue.length == 5) {
                (target as Function0<*>).invoke()
            }
        }
    }
}
