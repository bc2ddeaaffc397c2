package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

/** How a selection row shows its leading mark: none, or a dot in the item's iconColor. */
enum class SelectionItemIconType { NONE, COLOR }

/**
 * A titled list of items, the one whose id is selectedId marked; tapping a row passes its item to
 * onSelect. While isLoading, placeholder rows stand in for the list.
 */
@Composable
fun SelectionBottomSheet(
    title: String,
    items: List<SelectionItem>,
    selectedId: String?,
    onSelect: (SelectionItem) -> Unit,
    onDismiss: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier?,
) {
    Column((modifier ?: Modifier).fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) { Icon(Icons.Rounded.Close, contentDescription = null) }
        }
        LazyColumn(Modifier.padding(horizontal = 16.dp)) {
            if (isLoading) {
                items(4) { SelectionSkeletonItem(false, Modifier) }
            } else {
                items(items, key = { it.id }) { item ->
                    SelectionBottomSheetItem(item, item.id == selectedId, { onSelect(item) }, Modifier)
                }
            }
        }
    }
}

@Composable
internal fun SelectionBottomSheetItem(item: SelectionItem, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(if (isSelected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent)
            .clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (item.iconType == SelectionItemIconType.COLOR && item.iconColor != null) {
            Box(Modifier.size(16.dp).clip(CircleShape).background(Color(android.graphics.Color.parseColor(item.iconColor))))
            Spacer(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(item.title, fontFamily = item.fontFamily, style = MaterialTheme.typography.body1)
            item.subtitle?.let { Text(it, style = MaterialTheme.typography.caption) }
        }
        if (isSelected) {
            Icon(Icons.Rounded.Check, contentDescription = stringResource(R.string.selected), tint = MaterialTheme.colors.primary)
        }
    }
}

/** A grey stand-in row; showIcon adds a round mark before the text bar. */
@Composable
fun SelectionSkeletonItem(showIcon: Boolean, modifier: Modifier) {
    val grey = MaterialTheme.colors.onSurface.copy(alpha = 0.1f)
    Row(modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        if (showIcon) {
            Box(Modifier.size(32.dp).clip(CircleShape).background(grey))
            Spacer(Modifier.width(12.dp))
        }
        Box(Modifier.fillMaxWidth(0.6f).height(16.dp).clip(RoundedCornerShape(4.dp)).background(grey))
    }
}

/** Placeholder row of the account switcher: an icon mark and a text bar. */
@Composable
fun AccountSelectionSkeletonItem(modifier: Modifier) {
    SelectionSkeletonItem(true, modifier)
}
