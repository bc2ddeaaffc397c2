/*
 * Shared lazy-list item that shows the recurring summary caption in caption style.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal object DailyCaptionTextLambda {
  /**
   * It uses 0.55 alpha on onSurface, which is slightly fainter than the 0.62 of the body text
   * item.
   */
  val instance: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(R.string.recurring_summary_caption),
      color = MaterialTheme.colors.onSurface.copy(alpha = 0.55f),
      style = MaterialTheme.typography.caption,
    )
  }
}
