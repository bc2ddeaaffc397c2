/*
 * Empty composable passed where a bottom bar is needed, so nothing is drawn.
 */
package app.yekan.ui.components

import androidx.compose.runtime.Composable

internal object EdgeToEdgeEmptyBottomBarLambda {
  val instance: @Composable () -> Unit = {}
}
