/*
 * Empty RowScope composable for a top app bar's actions row, so no actions are added.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object EdgeToEdgeEmptyTopAppBarActionsLambda {
  val instance: @Composable RowScope.() -> Unit = {}
}
