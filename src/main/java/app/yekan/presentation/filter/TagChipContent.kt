/*
 * Renders a tag as a filter chip with an offer icon, whose click passes this chip's key rather
 * than the tag to the callback.
 */
package app.yekan.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.data.models.Tag

internal class TagChipContent(
  val tag: Tag,
  val onValueChange: (String) -> Unit,
  val key: String,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Remembering on callback and key keeps one click lambda across recompositions until either of
    // them changes.
    filterChip(
      text = tag.name,
      icon = Icons.Rounded.LocalOffer,
      onClick = remember(onValueChange, key) { { onValueChange(key) } }
    )
  }
}
