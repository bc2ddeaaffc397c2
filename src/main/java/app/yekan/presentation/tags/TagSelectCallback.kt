/*
 * Lays out the tags as a vertically scrolling lazy list with one TagItem per tag, 12 dp gaps
 * between rows and 16 dp of extra bottom padding after the last row. The selected and editable
 * flags apply equally to every row.
 */
package app.yekan.presentation.tags

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.Tag

/**
 * Success state with tag list.
 */
@Composable
internal fun TagsList(
    tags: List<Tag>,
    onTagClick: (Tag) -> Unit,
    onTagEdit: (Tag) -> Unit,
    selected: Boolean = false,
    editable: Boolean = true,
) {
    LazyColumn(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // Each row's lambdas capture that row's tag, so the caller's callbacks receive the tag
        // that was tapped; an empty list shows no rows.
        items(tags) { tag ->
            TagItem(
                tag = tag,
                onClick = { onTagClick(tag) },
                onEdit = { onTagEdit(tag) },
                selected = selected,
                editable = editable,
            )
        }
    }
}
