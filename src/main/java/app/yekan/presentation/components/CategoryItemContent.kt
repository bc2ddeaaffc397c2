/*
 * Draws the body of one category row: a full-width row with 16dp padding, the label on the left
 * and up to two icon buttons on the right.
 */
package app.yekan.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CategoryItemContent(
    private val label: String?,
    private val onEditClick: (() -> Unit)?,
    private val onDeleteClick: (() -> Unit)?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label column all the width the buttons leave, which keeps the
            // buttons pushed to the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null label leaves the inner row empty, but the weighted column still takes
                    // its space.
                    label?.let { Text(text = it) }
                }
            }
            // Each button appears only when its callback is non-null. With both callbacks null,
            // the row shows the label alone. The buttons are 24dp and hold 15dp icons.
            onEditClick?.let {
                IconButton(onClick = it, modifier = Modifier.size(24.dp), content = CategoryItemEditIcon())
            }
            onDeleteClick?.let {
                IconButton(onClick = it, modifier = Modifier.size(24.dp), content = CategoryItemDeleteIcon())
            }
        }
    }
}
