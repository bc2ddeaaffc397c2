/*
 * Packs seven one-argument callbacks into one class. The constructor stores three untyped captures
 * (d, g, o) and a selector a. invoke casts p1 and the captures to whatever types the selected
 * branch needs. The branches cover: a lifecycle observer bound to a disposable effect, a
 * navigation step for one back stack entry, a savings goal insert, a login submit, an SMS
 * permission result, a text update that clears a stale error, and a lazy list of notifications. A
 * selector paired with the wrong captures fails only when invoke runs, with a ClassCastException
 * at the first cast.
 */
package androidx.lifecycle.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.yekan.data.local.dao.SavingsGoalDao_Impl
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.presentation.auth.AuthUiState
import app.yekan.presentation.components.SmsServicesUiState
import app.yekan.presentation.components.SmsServicesViewModel
import app.yekan.presentation.main.NavConfigFunction
import app.yekan.presentation.notifications.NotificationsItemsDefault2
import app.yekan.presentation.notifications.NotificationsItemsDefault3
import app.yekan.presentation.notifications.NotificationsItemsDefault4
import app.yekan.presentation.notifications.NotificationsUiState
import app.yekan.presentation.notifications.NotificationsViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import kotlin.coroutines.Continuation

/**
 * Several one-argument lambdas sharing one class; [a] selects which body runs.
 */
class a_2(
    val d: Any?,
    val g: Any?,
    val o: Any?,
    val a: Int,
) : (Any?) -> Any? {

    /**
     * Fixes a at 6, which selects the else branch. It also reorders the arguments so the view
     * model lands in d, the sheet manager in g and the notifications state in o.
     */
    constructor(o: State<*>, d: NotificationsViewModel, g: YekanBottomSheetManager) : this(d, g, o, 6)

    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                // The observer is built from the captured event and state, then registered on the
                // owner's lifecycle before the dispose handler is returned.
                val observer = c_2(g as Lifecycle.Event, o as State<*>)
                val lifecycleOwner = d as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the observer in onDispose means no observer stays on the lifecycle
                // after the effect leaves the composition or restarts with new keys.
                return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            1 -> {
                val extras = o as Navigator.Extras
                val entry = p1 as NavBackStackEntry
                // p1 is the back stack entry; the captured navigator, options and extras are
                // passed alongside it, and the call's result is returned unchanged.
                return Navigator.b(d as Navigator<*>, g as NavOptions, extras, entry)
            }
            2 -> {
                val contribution = o as SavingsGoalContributionEntity
                val continuation = p1 as Continuation<Any?>
                // p1 is a coroutine continuation, so this lambda acts as a suspend body, and
                // whatever invokeCreateGoal returns is handed straight back.
                return SavingsGoalDao_Impl.invokeCreateGoal(
                    d as SavingsGoalDao_Impl,
                    g as SavingsGoalEntity,
                    contribution,
                    continuation,
                )
            }
            3 -> {
                (d as FocusManager).clearFocus()
                // Focus is cleared on every call, but the submit callback runs only when the phone
                // number has a non-whitespace character, so "   " does nothing more.
                if (!(g as AuthUiState).phoneNumber.isBlank()) {
                    (o as Function0<*>).invoke()
                }
                return Unit
            }
            4 -> {
                val map = p1 as Map<*, *>
                // Granted if the result map holds true for RECEIVE_SMS or the system check returns
                // 0 (PERMISSION_GRANTED). For example, an empty map with the permission already
                // held still counts as granted.
                val granted = map["android.permission.RECEIVE_SMS"] == true ||
                    ContextCompat.checkSelfPermission(d as Context, "android.permission.RECEIVE_SMS") == 0
                (g as SmsServicesViewModel).onSmsPermissionResult(o as String, granted)
                return Unit
            }
            5 -> {
                val s = p1 as String
                (g as MutableState<String>).value = s
                // The text is stored first. The error is then cleared only when one is present, so
                // a plain keystroke with no error causes no extra state write.
                if ((o as State<SmsServicesUiState>).value.error != null) {
                    val uiState = (d as SmsServicesViewModel).mutableUiState
                    uiState.value = uiState.value.copy(error = null)
                }
                return Unit
            }
            else -> {
                val scope = p1 as LazyListScope
                // The list is read from the state at the moment this scope runs, so the item
                // count, keys and content all come from one snapshot.
                val notifications = (o as State<NotificationsUiState>).value.notifications
                val navConfig = NavConfigFunction(21)
                // One item per notification; the key and content-type lambdas and the row content
                // all index into the same list.
                scope.items(
                    notifications.size,
                    NotificationsItemsDefault2(navConfig, notifications),
                    NotificationsItemsDefault3(notifications),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        NotificationsItemsDefault4(
                            notifications,
                            d as NotificationsViewModel,
                            g as YekanBottomSheetManager,
                        ),
                    ) as Function4<*, *, *, *>,
                )
                return Unit
            }
        }
    }
}
