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
            (listOf<Category?>(null) + parents).forEach { parent ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { parentId = parent?.id },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = parentId == parent?.id, onClick = { parentId = parent?.id })
                    Text(parent?.name ?: "—")
                }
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
