/*
 * Shows a flat list of categories as a scrollable list of top-level rows. Each row has a gradient
 * icon, the category name, a count of its direct subcategories and an optional edit/delete menu.
 * HierarchicalCategoryList picks the roots from the flat list, counts each root's children and
 * passes callbacks bound to that category into CategoryItem. CategoryItem decides what a tap does
 * and which menu entries appear, and CategoryIconWithType picks the artwork. Subcategories never
 * get their own row here; they appear only as a count, and opening them is left to the
 * onToggleChildren callback.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryIcons
import app.yekan.data.models.CategoryType
import app.yekan.persiancalendar.utils.YekanColumnPaddings
import app.yekan.ui.components.EnhancedIcon
import app.yekan.ui.components.EnhancedIconGradients

@JvmName("CategoryIconWithType")
@Composable
fun CategoryIconWithType(category: Category, size: Dp) {
    // Uses the stored icon name when CategoryIcons resolves it; if the name is null or unknown,
    // the generic Category icon is shown instead.
    val iconOption = category.icon
        ?.let { CategoryIcons.getIconByName(it) }
        ?.icon ?: Icons.Rounded.Category

    // The parentId checks come before the type-only INCOME check, so subcategories get their own
    // gradients. For example, an EXPENSE with parentId 7 gets peach, while an INCOME root gets
    // teal. Any root that is not INCOME gets red.
    val gradientColors = when {
        category.type == CategoryType.INCOME && category.parentId != null ->
            EnhancedIconGradients.cyanGradient

        category.type == CategoryType.EXPENSE && category.parentId != null ->
            EnhancedIconGradients.peachGradient

        category.type == CategoryType.INCOME ->
            EnhancedIconGradients.tealGradient

        else ->
            EnhancedIconGradients.redGradient
    }

    // The size is passed as the third positional argument.
    EnhancedIcon(
        icon = iconOption,
        gradient = gradientColors,
        size
    )
}

@Composable
fun CategoryItem(
    modifier: Modifier,
    category: Category,
    childCount: Int,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onAddSubCategory: () -> Unit,
    selectable: Boolean,
    showEdit: Boolean,
    showDelete: Boolean,
    onOpenChildren: (() -> Unit)?

) {
    // Menu visibility is local to each row and kept across recompositions. The options button
    // opens it, and it closes on dismiss or after an entry is chosen.
    var showMenu by remember { mutableStateOf(false) }
    // A tap follows a fixed order: open children, then edit, then add a subcategory. With
    // childCount 3 it calls onOpenChildren, which does nothing if that is null. With childCount 0
    // and showEdit true it calls onEdit. With both false and selectable true it calls
    // onAddSubCategory. Otherwise the tap has no effect.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = { if (childCount > 0) onOpenChildren?.invoke() else if (showEdit) onEdit() else if (selectable) onAddSubCategory() }),
        contentAlignment = Alignment.Companion.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 5.dp),
            verticalAlignment = Alignment.Companion.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            CategoryIconWithType(category, 48.dp)
            Spacer(modifier = Modifier.width(16.dp))
            // Weight 1 gives the text column all the width the icon and menu button leave, so the
            // button stays at the end and a long name ends in an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = category.name,
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Companion.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
                // The line appears only for categories with children. It uses the singular
                // resource for exactly one and the plural one otherwise, with the count formatted
                // into the text.
                if (childCount > 0) {
                    Text(
                        text = if (childCount == 1) stringResource(
                            R.string.category_subcategory,
                            childCount
                        ) else stringResource(R.string.category_subcategories, childCount),
                        color = MaterialTheme.colors.primary.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            // The options button appears only for an editable category when the caller enables
            // editing or deleting.
            if (category.canEdit && (showEdit || showDelete)) {
                Box(contentAlignment = Alignment.Companion.TopStart) {
                    IconButton(
                        onClick = { showMenu = true },
                        modifier = Modifier.Companion.size(32.dp)
                    ) {
                        Icon(
                            Icons.Filled.MoreVert,
                            contentDescription = "Options",
                            tint = MaterialTheme.colors.onSurface,
                            modifier = Modifier.Companion.size(18.dp),
                        )
                    }
                    // The menu sits in the same Box as the button, so it opens next to it.
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = { showMenu = false }
                    ) {
                        // Edit needs an editable category; Delete additionally needs a deletable
                        // one.
                        if (category.canEdit) {
                            if (showEdit)
                                // The menu is closed before the callback runs, so it is no longer
                                // open when the edit action starts.
                                DropdownMenuItem(onClick = {
                                    showMenu = false
                                    onEdit()
                                }) {
                                    Row(
                                        verticalAlignment = Alignment.Companion.CenterVertically
                                    ) {
                                        Icon(
                                            Icons.Rounded.Edit,
                                            contentDescription = "Edit",
                                            modifier = Modifier.Companion.size(16.dp)
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        Text(stringResource(R.string.edit))
                                    }
                                }
                            // Delete also needs the category to be deletable, so an editable but
                            // undeletable category shows only Edit.
                            if (showDelete && category.canDelete)
                                DropdownMenuItem(onClick = {
                                    showMenu = false
                                    onDelete()
                                }) {
                                    Row(
                                        verticalAlignment = Alignment.Companion.CenterVertically
                                    ) {
                                        Icon(
                                            Icons.Rounded.Delete,
                                            contentDescription = "Delete",
                                            modifier = Modifier.Companion.size(16.dp),
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        Text(stringResource(R.string.delete))
                                    }
                                }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Builds the list from the full flat set of categories. Only roots get rows, and each row's child
 * count and callbacks come from the same set.
 */
@Composable
fun HierarchicalCategoryList(
    items: ArrayList<Category>,
    onEditCategory: (Category) -> Unit,
    onDeleteCategory: (Category) -> Unit,
    onAddSubCategory: (Category) -> Unit,
    onToggleChildren: ((Category) -> Unit)?,
    selectable: Boolean,
    showEdit: Boolean,
    showDelete: Boolean,
    modifier: Modifier,
    listState: LazyListState
) {
    // Organize categories hierarchically
    val rootCategories = remember(items) {
        // A subcategory whose parent is gone (deleted) shows as a root.
        val ids = items.mapTo(HashSet()) { it.id }
        // The roots are recomputed only when the items key changes. A category whose parentId is
        // not among the ids is treated as a root. For example, with ids {1, 2, 3}, a category with
        // parentId 9 gets its own row.
        items.filter { it.parentId == null || it.parentId !in ids }
    }

    // The caller's modifier is kept, with fillMaxSize added after it. The shared column padding
    // keeps spacing consistent with the app's other lists.
    LazyColumn(
        state = listState,
        contentPadding = YekanColumnPaddings.lazyColumnDefault,
        modifier = modifier.fillMaxSize()
    ) {
        // The count scans the whole list for each row and includes direct children only. For
        // example, if two items have parentId 1 and one item has parentId 2, root 1 shows 2 even
        // when category 2 is a child of 1.
        items(rootCategories) { category ->
            val childCount = items.count { it.parentId == category.id }

            // onOpenChildren is passed only when the root has children; otherwise it is null. If
            // onToggleChildren is null, tapping a parent row does nothing, because CategoryItem's
            // click order never falls through to edit for a row with children.
            CategoryItem(
                modifier = Modifier,
                category = category,
                childCount = childCount,
                onEdit = { onEditCategory(category) },
                onDelete = { onDeleteCategory(category) },
                onAddSubCategory = { onAddSubCategory(category) },
                selectable, showEdit, showDelete,
                if (childCount > 0) {
                    { onToggleChildren?.invoke(category) }
                } else null
            )
        }
    }
}
