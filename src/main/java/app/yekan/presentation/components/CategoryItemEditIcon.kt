/*
 * Draws the edit glyph shown inside the category row's 24dp edit button. It is sized 15dp and
 * tinted with the theme's primary color.
 */
package app.yekan.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.yekan.R

internal class CategoryItemEditIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            Icons.Default.Edit,
            contentDescription = stringResource(R.string.edit),
            modifier = Modifier.size(15.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
