/*
 * Builds the entries of an overflow menu, showing Edit and Delete only when their flags are set.
 * Each entry runs its action and then collapses the menu by setting menuExpanded to false. Delete
 * is drawn in the theme's error colour.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R

@Composable
private fun ColumnScope.DropdownMenuContent(showEdit: Boolean, onEdit: () -> Unit, showDelete: Boolean, onDelete: () -> Unit, menuExpanded: MutableState<Boolean>) {
    if (showEdit) {
        DropdownMenuItem(
            onClick = remember(onEdit) { {
                onEdit()
                menuExpanded.value = false
            } }
        ) {
            Text(text = stringResource(R.string.edit))
        }
    }

    if (showDelete) {
        DropdownMenuItem(
            onClick = remember(onDelete) { {
                onDelete()
                menuExpanded.value = false
            } },
        ) {
            Text(
                text = stringResource(R.string.delete),
                color = MaterialTheme.colors.error
            )
        }
    }
}
