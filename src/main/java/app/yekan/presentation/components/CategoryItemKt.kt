/*
 * Exposes the public category row composable: a clickable Surface whose content is
 * CategoryItemContent, built from the label and the edit and delete callbacks.
 */
@file:JvmName("CategoryItemKt")

package app.yekan.presentation.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun CategoryItem(
    modifier: Modifier = Modifier,
    label: String? = null,
    icon: String? = null,
    iconPainter: Painter? = null,
    iconImageVector: ImageVector? = null,
    hasSubCategory: Boolean = false,
    checked: Boolean? = null,
    enabled: Boolean = true,
    useCompactDesign: Boolean = false,
    onClick: () -> Unit,
    onEditClick: (() -> Unit)? = null,
    onDeleteClick: (() -> Unit)? = null,
    onAddSubCategory: (() -> Unit)? = null,
    isSelectable: Boolean = true,
    isExpanded: Boolean = false,
    onToggleChildren: (() -> Unit)? = null
) {
    // With enabled set to false, the Surface ignores onClick. The edit and delete buttons inside
    // pass no enabled flag, so they stay clickable.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        content = CategoryItemContent(label, onEditClick, onDeleteClick)
    )
}
