package app.yekan.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable

/**
 * Holds one shared search icon lambda so every use passes the same instance. The null description
 * keeps screen readers from announcing it.
 */
internal object SearchIconLambda {
  val instance: @Composable () -> Unit = {
    Icon(Icons.Filled.Search, contentDescription = null)
  }
}
