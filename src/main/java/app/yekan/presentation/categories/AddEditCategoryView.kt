package app.yekan.presentation.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType

/**
 * Form for a new category of [type]: a name, refused when blank or when a category of the same type
 * under the same parent already has it (trimmed, case-insensitive), and an optional parent among
 * the root categories of that type. Save hands (name, isIncome, parentId, onCreated) to
 * [onAddCategory]. [category] and [accounts] seed the name and the parent id; [incomes] is the
 * icon name, which the callback does not carry.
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
    var name by remember { mutableStateOf(category ?: "") }
    var parentId by remember { mutableStateOf(accounts) }
    val trimmed = name.trim()
    val isDuplicate = trimmed.isNotEmpty() && expenses.any {
        it.type == type && it.parentId == parentId && it.name.trim().equals(trimmed, ignoreCase = true)
    }
    val canSave = trimmed.isNotEmpty() && !isDuplicate
    val parents = parentCategories.filter { it.parentId == null && it.type == type }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.new_category), style = MaterialTheme.typography.h6)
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
            onClick = { onAddCategory(trimmed, type == CategoryType.INCOME, parentId) { _, _ -> } },
            enabled = canSave,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.save))
        }
    }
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
