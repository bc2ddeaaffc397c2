/*
 * Renders a titled tag picker whose selection belongs to the caller: each tap builds a new id set
 * and passes it up, and the sheet shows whatever selectedTagIds it is given next. The public
 * wrapper fixes the title to the tags string and drops the add slot. The lower-level sheet lays
 * out the header, the optional add content and a lazy list of check rows.
 */
package app.yekan.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Tag
import java.util.ArrayList

/** The tag sheet under the tags title, without an add slot. */
@Composable
fun TagSelectionBottomSheet(
    tags: ArrayList<Tag>,
    selectedTagIds: Set<String>,
    onSelectionChange: (Set<String>) -> Unit,
    onDismiss: () -> Unit,
) {
    // Passing null skips the add slot, so the list sits straight under the header.
    tagSelectionBottomSheet(stringResource(R.string.tags), tags, selectedTagIds, onSelectionChange, onDismiss, null, Modifier)
}

/**
 * Picks any number of tags: tapping a row adds its id to selectedTagIds or takes it out, and
 * passes the new set to onSelectionChange. addTagContent, when given, stands above the list.
 */
@Composable
fun tagSelectionBottomSheet(
    title: String,
    tags: ArrayList<Tag>,
    selectedTagIds: Set<String>,
    onSelectionChange: (Set<String>) -> Unit,
    onDismiss: () -> Unit,
    addTagContent: (@Composable () -> Unit)?,
    modifier: Modifier,
) {
    Column(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) { Icon(Icons.Rounded.Close, contentDescription = null) }
        }
        addTagContent?.invoke()
        LazyColumn(Modifier.padding(horizontal = 16.dp)) {
            // Tag ids serve as list keys, so they must be unique within tags; a repeated id makes
            // the lazy list throw.
            items(tags, key = { it.id }) { tag ->
                val selected = tag.id in selectedTagIds
                TagSelectionItem(tag, selected, {
                    // Builds a new set and leaves the given one unchanged. For example, with {a}
                    // selected, tapping a sends {} and tapping b sends {a, b}. Nothing changes on
                    // screen until the caller passes the new set back.
                    onSelectionChange(if (selected) selectedTagIds - tag.id else selectedTagIds + tag.id)
                }, Modifier)
            }
        }
    }
}

/** One tag with a check box showing whether it is chosen. */
@Composable
fun TagSelectionItem(tag: Tag, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Row(modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The box ignores the checked value it receives and runs the same toggle as the row, so
        // both paths give the same result.
        Checkbox(checked = selected, onCheckedChange = { onClick() })
        Text(tag.name, style = MaterialTheme.typography.body1)
    }
}
