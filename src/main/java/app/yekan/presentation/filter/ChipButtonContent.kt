/*
 * Draws a fixed-height Material chip with a translucent white border and background and white
 * content, and forwards clicks to the given callback.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ChipButtonContent(
  val onClick: () -> Unit,
) : @Composable () -> Unit {
  /**
   * Chip is marked ExperimentalMaterialApi, so this opt-in is needed for the call to compile.
   */
  @OptIn(ExperimentalMaterialApi::class)
  @Composable
  override fun invoke() {
    // The border is white at 30% alpha and the background white at 10%; the content always passes
    // an empty list to filterActionChipContent.
    Chip(
      onClick = onClick,
      modifier = Modifier.height(35.dp),
      border = BorderStroke(width = 1.dp, color = Color.White.copy(alpha = 0.30F)),
      colors = ChipDefaults.chipColors(
        backgroundColor = Color.White.copy(alpha = 0.1F),
        contentColor = Color.White
      ),
      content = { filterActionChipContent(emptyList()) }
    )
  }
}
