/*
 * Body text for the category delete dialog, filling the delete_confirm_message string with the
 * selected category's name, full width, in the theme's onSurface color and body2 style.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Category

import kotlin.Unit

internal class DeleteConfirmMessageContent(
    private val selectedCategory: MutableState<Category?>
) {
    @Composable
    operator fun invoke(dialogScope: ColumnScope) {
        // selectedCategory must be non-null whenever this composes, because the !! assertion
        // throws a NullPointerException on null.
        Text(
            text = stringResource(R.string.delete_confirm_message, selectedCategory.value!!.name),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2
        )
    }

}
