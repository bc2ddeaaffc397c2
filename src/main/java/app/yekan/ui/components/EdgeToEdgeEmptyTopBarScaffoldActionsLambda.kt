/*
 * Empty RowScope composable for the top bar actions in a scaffold, so nothing is added.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object EdgeToEdgeEmptyTopBarScaffoldActionsLambda {
  val instance: @Composable RowScope.() -> Unit = {}
}
