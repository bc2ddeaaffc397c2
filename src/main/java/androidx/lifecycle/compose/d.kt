/*
 * Packs nineteen no-argument lambdas into one class, with a choosing the body. Each body either
 * returns a value, shows an info snackbar with a fixed message, or throws an IllegalStateException
 * naming a composition local that is not present. The values include null, Unit, a new default
 * AppSettings, the Firebase analytics instance, results of static calls, and a lookup map over
 * CharDirectionality.
 */
package androidx.lifecycle.compose

import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.internal.NavBackStackEntryImpl
import androidx.savedstate.compose.LocalSavedStateRegistryOwner
import app.yekan.presentation.transactions.addTransactionSet
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppSettings
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.LocalAppSettings
import app.yekan.ui.theme.ThemeMode
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers

/**
 * Several no-argument lambdas sharing one class; [a] selects which body runs.
 */
class d(val a: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (a) {
            0 -> {
                val local = LocalLifecycleOwner
                throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            }
            1 -> {
                val local = LocalViewModelStoreOwner
                // Unlike case 0 and the else branch, this body returns null instead of throwing.
                return null
            }
            2 -> return NavBackStackEntryImpl.c()
            3 -> return NavBackStackEntryImpl.b()
            4 -> return Unit
            5 -> {
                YekanSnackbarManager.showInfo(null, "Search clicked!")
                throw NullPointerException()
            }
            6 -> {
                YekanSnackbarManager.showInfo(null, "Favorite clicked!")
                throw NullPointerException()
            }
            7 -> {
                YekanSnackbarManager.showInfo(null, "Share clicked!")
                throw NullPointerException()
            }
            8 -> {
                YekanSnackbarManager.showInfo(null, "Settings clicked!")
                throw NullPointerException()
            }
            9 -> {
                YekanSnackbarManager.showInfo(null, "Edit clicked!")
                throw NullPointerException()
            }
            10 -> {
                YekanSnackbarManager.showInfo(null, "Delete clicked!")
                throw NullPointerException()
            }
            11 -> {
                val set = addTransactionSet
                return Unit
            }
            12 -> {
                val local = LocalAppSettings
                // A new AppSettings is built on every call rather than shared. Its language
                // argument is "fa" and its fourth argument is null.
                return AppSettings(
                    "fa", ThemeMode.SYSTEM, AppearanceFlavour.WARM, null, AppColorTheme.BLUE,
                    FontSizeScale.NORMAL, true,
                )
            }
            // The Firebase KTX extension property, which gives the analytics instance of the
            // default Firebase app.
            13 -> return Firebase.analytics
            14 -> return CrashlyticsWorkers.c()
            15 -> return CrashlyticsWorkers.a()
            16 -> return CrashlyticsWorkers.b()
            // Builds a new map on each call, keyed by each entry's value in declaration order. If
            // two entries share a value, associateBy keeps the later one, and looking up an
            // unknown value gives null.
            17 -> return CharDirectionality.entries.associateBy { it.value }
            else -> {
                val local = LocalSavedStateRegistryOwner
                throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            }
        }
    }
}
