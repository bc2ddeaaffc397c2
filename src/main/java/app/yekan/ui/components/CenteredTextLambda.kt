/*
 * Shared lazy-list item that shows the currency search no-result string centered in a full-width
 * row.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

internal object CenteredTextLambda {
  /**
   * The full width and 24dp vertical padding give Alignment.Center a whole row to center the text
   * in.
   */
  val instance: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 24.dp),
      contentAlignment = Alignment.Center,
    ) {
      Text(stringResource(R.string.currency_search_no_result))
    }
  }
}
