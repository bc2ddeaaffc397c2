/*
 * A single Function1 implementation runs one of five unrelated behaviours, chosen by caseIndex.
 * Case 0 launches HiddenActivity for a pending credential handle. Case 1 passes a back stack entry
 * on to NavControllerImpl.b. Cases 2 and 3 add SMS-service rows or filter rows to a LazyListScope.
 * The else branch turns a restore-credential response into a GetCredentialResponse for the
 * callback. The four Any? fields mean different things in each case and are cast inside invoke, so
 * an instance must be built with values that fit its case index, or invoke throws
 * ClassCastException.
 */
package androidx.credentials.playservices.controllers.identitycredentials.getcredential

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.credentials.Credential
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.CredentialProviderBaseController
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import app.yekan.notifications.DeferredAction
import app.yekan.persiancalendar.common.MappingFunction
import app.yekan.presentation.components.SmsServicesItemContent
import app.yekan.presentation.components.SmsServicesItemKeys
import app.yekan.presentation.components.SmsServicesItemTypes
import app.yekan.presentation.components.SmsServicesUiState
import app.yekan.presentation.components.SmsServicesViewModel
import app.yekan.presentation.filter.FilterItemContent
import app.yekan.presentation.filter.FilterItemTypes
import app.yekan.ui.components.YekanSnackbarManager
import app.credentials.results.ResultDeliveryTask
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * Shared callback whose behaviour is selected by [caseIndex]; any index other than
 * 0 to 3 handles a restore-credential response.
 */
class a_2(
    @JvmField val secondary: Any?,
    @JvmField val primary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val quaternary: Any?,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * The arguments are stored in a different order: signal goes to secondary, controller to
     * primary, executor to tertiary and callback to quaternary. Index 4 sends every call to the
     * else branch.
     */
    constructor(
        controller: CredentialProviderGetRestoreCredentialController,
        signal: CancellationSignal?,
        executor: Executor?,
        callback: CredentialManagerCallback<*, *>?
    ) : this(signal, controller, executor, callback, 4)

    /**
     * The type of input depends on caseIndex. Case 1 returns NavControllerImpl.b's result, and
     * every other branch returns Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // A null handle passes this cast but fails at the non-null assertion below,
                // outside the try, so the resulting NullPointerException reaches the caller.
                val pendingHandle = input as PendingGetCredentialHandle?
                val signal = secondary as CancellationSignal?
                if (!CredentialProviderPlayServicesImpl.Companion.a(signal)) {
                    val controller = primary as GetCredentialController
                    val context = controller.e
                    val viaCredentialManagerIntent = Intent(context, HiddenActivity::class.java)
                    CredentialProviderBaseController.a(controller.i, viaCredentialManagerIntent, "BEGIN_SIGN_IN")
                    viaCredentialManagerIntent.putExtra(
                        "EXTRA_FLOW_PENDING_INTENT",
                        pendingHandle!!.a
                    )
                    // If startActivity throws any exception, the try catches it. A c_2 built with
                    // case 0 from the tertiary executor and the quaternary callback is then handed
                    // to CredentialProviderController.Companion.a with the signal. The caught
                    // exception itself is not passed along.
                    try {
                        controller.e.startActivity(viaCredentialManagerIntent)
                    } catch (e: Exception) {
                        CredentialProviderController.Companion.a(
                            signal,
                            c_2(
                                tertiary as Executor?,
                                quaternary as CredentialManagerCallback<*, *>?,
                                0
                            )
                        )
                    }
                }
                return Unit
            }

            1 -> {
                val entry = input as NavBackStackEntry
                // The four fields and the entry are passed in constructor order, and the result is
                // returned unchanged.
                return NavControllerImpl.b(
                    secondary as Ref.BooleanRef,
                    primary as NavControllerImpl,
                    tertiary as NavDestination,
                    quaternary as Bundle?,
                    entry
                )
            }

            2 -> {
                val scope = input as LazyListScope
                // The State value is read once per invocation. Keys, item types and content
                // therefore all share the same list snapshot, so index n refers to the same
                // service in each of them.
                val smsServices = ((secondary as State<*>).value as SmsServicesUiState).smsServices
                // The same key provider is passed to SmsServicesItemKeys, which uses it to key
                // each row alongside the service list.
                val keyProvider = MappingFunction(15)
                val viewModel = primary as SmsServicesViewModel?
                val serviceName = tertiary as String?
                val snackbarManager = quaternary as YekanSnackbarManager?

                scope.items(
                    smsServices.size,
                    SmsServicesItemKeys(keyProvider, smsServices),
                    SmsServicesItemTypes(smsServices),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        SmsServicesItemContent(smsServices, viewModel, serviceName, snackbarManager)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }

            3 -> {
                val scope = input as LazyListScope
                // A null filter list throws at this cast. The keys argument below is null, so
                // LazyListScope keys these rows by position rather than by content.
                val filters = secondary as List<*>
                val onToggle = tertiary as Function1<*, *>?
                val context = quaternary as Context?
                val enabledSet = primary as Set<*>?

                scope.items(
                    filters.size,
                    null,
                    FilterItemTypes(filters),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        FilterItemContent(filters, enabledSet, onToggle, context)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }

            else -> {
                val token = secondary as CancellationSignal?
                val executor = tertiary as Executor?
                val callback = quaternary as CredentialManagerCallback<*, *>?
                val response = input as GetRestoreCredentialResponse?
                try {
                    // A null response makes the non-null assertion throw inside the try. That
                    // error therefore reaches the callback through the catch below instead of
                    // escaping invoke.
                    val credential = Credential.createFrom(
                        "androidx.credentials.TYPE_RESTORE_CREDENTIAL",
                        response!!.responseBundle
                    )
                    val result = GetCredentialResponse(credential)
                    // On success, the executor, callback and built response are wrapped in a
                    // ResultDeliveryTask with index 1 and handed over together with the
                    // cancellation signal.
                    CredentialProviderController.Companion.a(token, ResultDeliveryTask(executor, callback, result, 1))
                } catch (e: Exception) {
                    // Any failure during creation, including the null case above, is wrapped with
                    // the exception in a DeferredAction with index 5 and goes through the same
                    // signal-aware dispatch.
                    CredentialProviderController.Companion.a(token, DeferredAction(executor, callback, e, 5))
                }
                return Unit
            }
        }
    }
}
