/*
 * Defines three stateless composable lambdas as top-level values. Each is meant to be passed as a
 * slot to a layout that supplies its receiver scope: a delete row for a RowScope, a plain title
 * row, and a body for a ColumnScope. None takes parameters or holds state. All text comes from
 * string resources and all colors from MaterialTheme, so they follow locale and theme changes on
 * recomposition. Because they are vals rather than functions, every caller gets the same lambda
 * instance.
 */
package app.yekan.presentation.tags

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R

// Delete entry of a tag's dropdown menu
internal val `lambda-5`: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Delete,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colors.error.copy(alpha = 0.7f)
    )
    Spacer(Modifier.width(12.dp))
    Text(
        text = stringResource(R.string.delete),
        color = MaterialTheme.colors.error.copy(alpha = 0.8f)
    )
}

// Title row with the tag icon
internal val `lambda-6`: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the title text beside it.
        Icon(
            imageVector = Icons.Rounded.Tag,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.primary
        )
        // The 8dp gap separates the 24dp icon from the heading, and the Row centers both
        // vertically so their different heights line up.
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.tags_about_title),
            style = MaterialTheme.typography.h6
        )
    }
}

// Dialog body: description, a heading and a bulleted list
internal val `lambda-7`: @Composable ColumnScope.() -> Unit = {
    Column {
        // onSurface keeps the description readable on the surface color of whichever container
        // hosts this content.
        Text(
            text = stringResource(R.string.tags_about_body),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2
        )
        // This 16dp gap is double the 8dp below the heading, which visually groups the heading
        // with its list rather than with the description.
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.tags_about_examples_title),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.height(8.dp))
        // stringResource is composable, so the list is rebuilt on each recomposition, and adding
        // an example means adding a resource here.
        val items = listOf(
            stringResource(R.string.tags_about_example_1),
            stringResource(R.string.tags_about_example_2),
            stringResource(R.string.tags_about_example_3),
            stringResource(R.string.tags_about_example_4)
        )
        // Each example gets its own Row, and the 2dp vertical padding on each side leaves 4dp
        // between neighbouring bullets.
        items.forEach { item ->
            Row(
                modifier = Modifier.padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The bullet is a literal glyph, not a resource, and uses the primary color to
                // stand apart from the item text.
                Text(
                    text = "\u2022",
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.body2
                )
                Spacer(Modifier.width(8.dp))
                // At 80% alpha of onSurface, item text is dimmer than the full-opacity description
                // above it.
                Text(
                    text = item,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
