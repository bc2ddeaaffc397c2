/*
 * Empty composable for a floating action button slot, so no button is shown.
 */
package app.yekan.ui.components

import androidx.compose.runtime.Composable

internal object EdgeToEdgeEmptyFabLambda {
  val instance: @Composable () -> Unit = {}
}
