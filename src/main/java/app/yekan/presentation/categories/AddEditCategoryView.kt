package app.yekan.presentation.categories

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Category
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryIcons
import app.yekan.data.models.CategoryType

/**
 * Form for a new or edited category titled [title]: a name, refused when blank or when a category of
 * [availableParents] of the same type under the same parent already has it (trimmed,
 * case-insensitive; [currentCategoryId], the edited one, aside), an icon of CategoryIcons, the
 * type when [categoryType], and a parent among the root categories of that type in [allCategories]
 * unless [isChildMode] fixes it to [initialParentId]. Cancel, where [onDismiss] is given, calls it;
 * save hands (name, type, icon, parentId) to [onSave]; it waits while [isLoading].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddEditCategoryView(
    title: String,
    initialName: String? = null,
    initialType: CategoryType,
    initialParentId: String? = null,
    initialIcon: String? = null,
    allCategories: List<Category>,
    categoryType: Boolean = false,
    isChildMode: Boolean = false,
    availableParents: List<Category> = emptyList(),
    currentCategoryId: String? = null,
    onDismiss: (() -> Unit)?,
    onSave: (String, CategoryType, String?, String?) -> Unit,
    isLoading: Boolean = false,
) {
    var name by remember { mutableStateOf(initialName ?: "") }
    var type by remember { mutableStateOf(initialType) }
    var parentId by remember { mutableStateOf(initialParentId) }
    var icon by remember { mutableStateOf(initialIcon) }
    var iconQuery by remember { mutableStateOf<String?>(null) }
    val trimmed = name.trim()
    val isDuplicate = trimmed.isNotEmpty() && availableParents.any {
        it.id != currentCategoryId && it.type == type && it.parentId == parentId && it.name.trim().equals(trimmed, ignoreCase = true)
    }
    val canSave = trimmed.isNotEmpty() && !isDuplicate && !isLoading
    val parents = if (isChildMode) emptyList() else allCategories.filter { it.parentId == null && it.type == type && it.id != currentCategoryId }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, style = MaterialTheme.typography.h6)
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            modifier = Modifier.fillMaxWidth(),
            isError = isDuplicate,
            singleLine = true,
        )
        if (isDuplicate) {
            Text(
                text = stringResource(R.string.the_name_s_already_exists, trimmed),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
            )
        }
        // The icon: a tap opens the icons, searched by name or keyword (English or Persian)
        TextButton(onClick = { iconQuery = if (iconQuery == null) "" else null }) {
            Icon(icon?.let { CategoryIcons.getIconByName(it)?.icon } ?: Icons.Rounded.Category, null)
            Text(stringResource(R.string.category_icon), Modifier.padding(start = 8.dp))
        }
        iconQuery?.let { query ->
            OutlinedTextField(query, { iconQuery = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.search)) }, singleLine = true)
            FlowRow {
                CategoryIcons.searchIcons(query).forEach { item ->
                    IconButton(
                        onClick = { icon = item.name; iconQuery = null },
                        modifier = Modifier.border(2.dp, if (item.name == icon) MaterialTheme.colors.primary else Color.Transparent, CircleShape),
                    ) { Icon(item.icon, item.displayName) }
                }
            }
        }
        if (categoryType) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryType.entries.forEach {
                    RadioButton(selected = type == it, onClick = { type = it })
                    Text(stringResource(if (it == CategoryType.INCOME) R.string.income else R.string.expense))
                }
            }
        }
        if (parents.isNotEmpty()) {
            Text(stringResource(R.string.subcategory), style = MaterialTheme.typography.subtitle2)
            parents.forEach { parent ->
                ParentCategoryItem(
                    category = parent,
                    isSelected = parentId == parent.id,
                    // A second tap on the chosen parent makes the category a root again.
                    onClick = { parentId = if (parentId == parent.id) null else parent.id },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        Button(
            onClick = { onSave(trimmed, type, icon, parentId) },
            enabled = canSave,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.save))
        }
        if (onDismiss != null) {
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.cancel))
            }
        }
    }
}

/**
 * The form for a new category of [type]: [category] and [accounts] seed the name and the parent id,
 * [incomes] is the icon; [expenses] are checked for a duplicate name and [parentCategories] offered
 * as parents. Save hands (name, isIncome, parentId, onCreated) to [onAddCategory].
 */
@Composable
fun AddEditCategoryView(
    category: String?,
    type: CategoryType,
    accounts: String?,
    incomes: String?,
    expenses: List<Category>,
    parentCategories: List<Category>,
    onAddCategory: (String, Boolean, String?, (String, String) -> Unit) -> Unit,
) {
    AddEditCategoryView(
        stringResource(R.string.new_category), category, type, accounts, incomes, parentCategories,
        false, false, expenses, null, null,
        { name, t, _, parentId -> onAddCategory(name, t == CategoryType.INCOME, parentId) { _, _ -> } },
    )
}

/** One parent choice: the category's icon and name, marked when selected. */
@Composable
fun ParentCategoryItem(category: Category, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier.clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = isSelected, onClick = onClick)
        CategoryIconWithType(category = category, size = 32.dp)
        Text(category.name, modifier = Modifier.padding(start = 8.dp))
    }
}

/** A parent choice in the form's list; a null [category] is the choice of no parent. */
@Composable
fun ParentCategoryOption(category: Category?, isSelected: Boolean, onClick: () -> Unit) {
    if (category != null) {
        ParentCategoryItem(category, isSelected, onClick, Modifier.fillMaxWidth())
    } else {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = isSelected, onClick = onClick)
            Text(stringResource(R.string.category), modifier = Modifier.padding(start = 8.dp))
        }
    }
}

/** A category's icon in the form's grid, outlined when selected. */
@Composable
fun CategoryIconItem(category: Category, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        Modifier.padding(4.dp)
            .border(2.dp, if (isSelected) MaterialTheme.colors.primary else Color.Transparent, CircleShape)
            .clickable(onClick = onClick)
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        CategoryIconWithType(category = category, size = 32.dp)
    }
}
