/*
 * Connects the manager to Compose. GlobalYekanSnackbarHost collects the manager's state and passes
 * it to YekanSnackbarHost with a callback that dismisses it. rememberYekanSnackbarManager fetches
 * the manager from the application's Hilt entry point, so composables without injection reach the
 * same singleton.
 */
@file:JvmName("YekanSnackbarManagerKt")

package app.yekan.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors

@Composable
fun GlobalYekanSnackbarHost(
    snackbarManager: YekanSnackbarManager,
    modifier: Modifier = Modifier
) {
    val snackbarData by snackbarManager.state.collectAsState()

    YekanSnackbarHost(
        data = snackbarData,
        onDismissSnackbar = remember(snackbarManager) { { snackbarManager.dismiss() } },
        modifier = modifier
    )
}

@Composable
fun rememberYekanSnackbarManager(): YekanSnackbarManager {
    val context = LocalContext.current
    // With no keys, the lookup runs only once for this call site. The application context does not
    // depend on the activity.
    return remember {
        val appContext = context.applicationContext
        EntryPointAccessors.fromApplication(
            appContext, YekanSnackbarManagerEntryPoint::class.java
        ).snackbarManager()
    }
}
