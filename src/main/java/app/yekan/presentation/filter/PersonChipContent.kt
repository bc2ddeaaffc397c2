/*
 * Renders a person as a filter chip labeled with the full name, whose click passes this chip's key
 * to the value-change callback.
 */
package app.yekan.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.data.models.Person

internal class PersonChipContent(
  val person: Person,
  val onValueChange: (String) -> Unit,
  val key: String,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The click lambda is remembered per callback and key, so recomposition reuses it until either
    // changes.
    filterChip(
      text = person.full_name,
      icon = Icons.Rounded.Person,
      onClick = remember(onValueChange, key) { { onValueChange(key) } }
    )
  }
}
