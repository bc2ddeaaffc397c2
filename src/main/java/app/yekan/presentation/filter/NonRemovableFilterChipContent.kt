/*
 * Draws the inside of a chip that has no remove action: an icon, a fixed gap and a one-line label,
 * emitted in that order into the row layout whose RowScope is passed to invoke.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Content of a non-removable filter chip: an icon followed by a single-line label.
 */
internal class NonRemovableFilterChipContent(
    private val icon: ImageVector,
    private val label: String,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // With a null contentDescription, accessibility services skip the icon and rely on the
        // label text beside it.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        // Long labels are cut to a single line ending in an ellipsis, so the chip never grows
        // taller.
        Text(
            text = label,
            style = MaterialTheme.typography.body2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
