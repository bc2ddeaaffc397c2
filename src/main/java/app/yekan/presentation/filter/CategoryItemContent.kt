/*
 * Draws one row of a category filter list. invoke looks up the category at the given index and
 * shows its icon, its name and an income-or-expense label, and highlights the row when its id is
 * in selectedIds. A tap builds a new id set with that id added or removed and passes it to
 * onToggle instead of changing selectedIds, so the highlight only changes when the caller supplies
 * a new instance with the updated set. The context field provides the type label strings.
 */
package app.yekan.presentation.filter

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryIcons
import app.yekan.data.models.CategoryType
import app.yekan.ui.components.EnhancedIconGradients
import app.yekan.ui.components.EnhancedIcon

class CategoryItemContent(
    val categories: List<Category>,
    val selectedIds: Set<String>,
    val onToggle: (Set<String>) -> Unit,
    val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must be within the bounds of categories, or the lookup throws.
        val category = categories[index]
        val isSelected = selectedIds.contains(category.id)
        // INCOME takes the first colour and every other type takes the second; the colour feeds
        // the icon gradient of unselected rows.
        val typeColor = if (category.type == CategoryType.INCOME) Color(0xFF4CAF50) else Color(0xFFF44336)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(
                color = if (isSelected) MaterialTheme.colors.primary.copy(alpha = 0.2f) else Color.Transparent,
                shape = RoundedCornerShape(12.dp),
            ).clickable {
                // Copies the set so selectedIds stays unchanged; whether to add or remove depends
                // on the isSelected value captured at composition.
                val newSelection = selectedIds.toMutableSet()
                if (isSelected) {
                    newSelection.remove(category.id)
                } else {
                    newSelection.add(category.id)
                }
                onToggle(newSelection)
            }.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyed on category.icon, so the lookup runs again only when the icon name changes. A
            // null name, an unknown name or any exception from the lookup falls back to the
            // generic Category icon.
            val icon = remember(category.icon) {
                try {
                    category.icon?.let { iconName ->
                        CategoryIcons.getIconByName(iconName)?.icon
                    } ?: Icons.Rounded.Category
                } catch (e: Exception) {
                    Icons.Rounded.Category
                }
            }

            EnhancedIcon(
                icon = icon,
                gradient = if (isSelected) {
                    // Selection overrides the gradient based on the type.
                    EnhancedIconGradients.blueGradient
                } else {
                    EnhancedIconGradients.gradientPair(typeColor)
                },
                size = 40.dp,
            )
            Spacer(
                modifier = Modifier.width(12.dp),
            )
            // weight(1f) gives the text column the leftover width, which pushes the check mark to
            // the row's end.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = category.name,
                    style = MaterialTheme.typography.body1,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colors.onSurface,
                )
                // Follows the same rule as typeColor: anything that is not INCOME is labelled as
                // an expense.
                Text(
                    text = if (category.type == CategoryType.INCOME) {
                        context.getString(R.string.income)
                    } else {
                        context.getString(R.string.expense)
                    },
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                )
            }
            // Only selected rows get the check mark; its description comes from stringResource,
            // while the labels above come from context.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = stringResource(R.string.selected),
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colors.primary,
                )
            }
        }
    }
}
