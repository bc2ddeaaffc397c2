/*
 * Renders up to two menu entries, edit and delete, each shown only when its flag is true. Clicking
 * either entry first writes false into the shared expanded state and then runs the caller's
 * callback, so the menu collapses before the action starts.
 */
package app.yekan.presentation.tags

import androidx.compose.foundation.layout.Row
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.yekan.R

/**
 * Dropdown menu for tag card actions.
 */
@Composable
internal fun TagDropdownMenuContent(
    showEdit: Boolean,
    onEdit: () -> Unit,
    showDelete: Boolean,
    onDelete: () -> Unit,
    expanded: MutableState<Boolean>,
) {
    if (showEdit) {
        // When both flags are false the menu has no entries at all.
        DropdownMenuItem(onClick = {
            expanded.value = false
            onEdit()
        }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.edit_all_tasks))
            }
        }
    }
    if (showDelete) {
        DropdownMenuItem(onClick = {
            expanded.value = false
            onDelete()
        }) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.delete_all_tasks),
                )
            }
        }
    }
}
