package app.yekan.ui.components

import androidx.compose.runtime.Composable

internal object EdgeToEdgeLambda1 {
  /**
   * Empty composable slot that draws nothing and takes no space.
   */
  val instance: @Composable () -> Unit = {}
}
