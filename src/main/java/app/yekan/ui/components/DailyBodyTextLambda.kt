/*
 * Shared lazy-list item that shows the recurring summary body text in body2 style.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal object DailyBodyTextLambda {
  /**
   * The color is onSurface at 0.62 alpha, a softer tone than full onSurface text.
   */
  val instance: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.recurring_summary_body),
      color = MaterialTheme.colors.onSurface.copy(alpha = 0.62f),
      style = MaterialTheme.typography.body2,
    )
  }
}
