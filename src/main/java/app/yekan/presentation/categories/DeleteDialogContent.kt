/*
 * Renders the body text of a delete confirmation, putting the pending category's name into a
 * string resource.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.Category

@Composable
private fun ColumnScope.DeleteDialogContent(categoryToDelete: MutableState<Category?>) {
    // categoryToDelete must be non-null whenever this composes, or the !! throws
    // NullPointerException.
    Text(
        text = stringResource(
            R.string.delete_dialog_text,
            categoryToDelete.value!!.name
        ),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.body2
    )
}
