/*
 * Passes the given SnackbarHostState to a default SnackbarHost, so snackbars shown through that
 * state appear.
 */
package app.yekan.ui.components

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

internal object EdgeToEdgeSnackbarHostLambda {
  val instance: @Composable (SnackbarHostState) -> Unit = { state: SnackbarHostState ->
    SnackbarHost(hostState = state)
  }
}
