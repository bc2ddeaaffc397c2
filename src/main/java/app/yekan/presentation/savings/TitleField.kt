/*
 * Draws a single-line, full-width text field for the savings title, bound to titleState in both
 * directions.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R

class TitleField(
    private val titleState: MutableState<String>,
) {
    /**
     * The field is controlled: it shows only titleState.value, and each edit writes the new text
     * back to titleState. Because of that, any other code that changes titleState also changes
     * what the field shows.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope): Unit =
        OutlinedTextField(
            value = titleState.value,
            onValueChange = { titleState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.title)) },
            singleLine = true,
        )
}
