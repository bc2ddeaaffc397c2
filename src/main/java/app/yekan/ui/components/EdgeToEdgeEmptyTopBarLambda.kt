/*
 * Empty composable for a top bar slot, so it emits no UI.
 */
package app.yekan.ui.components

import androidx.compose.runtime.Composable

internal object EdgeToEdgeEmptyTopBarLambda {
  val instance: @Composable () -> Unit = {}
}
