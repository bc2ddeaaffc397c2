package app.yekan.presentation.categories

import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.rounded.AccountTree
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.yekan.data.models.CategoryIcon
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
 * Form for a new or edited category titled [title], on pages of its own (AddEditCategoryContentNavGraph):
 * the form (a name, its icon, and the type and parent when [categoryType]), the icons, and the
 * parents (the root categories of the type in [allCategories] unless [isChildMode] fixes the parent
 * to [initialParentId]). A name is refused when blank or when a category of [availableParents] of
 * the same type under the same parent already has it (trimmed, case-insensitive; [currentCategoryId],
 * the edited one, aside). Cancel, where [onDismiss] is given, calls it; save hands (name, type,
 * icon, parentId) to [onSave]; it waits while [isLoading].
 */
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
    val nameState = remember { mutableStateOf(initialName ?: "") }
    val typeState = remember { mutableStateOf(initialType) }
    val iconState = remember { mutableStateOf(initialIcon) }
    val parentState = remember { mutableStateOf((allCategories + availableParents).find { it.id == initialParentId }) }
    val trimmed = nameState.value.trim()
    val parentId = if (isChildMode) initialParentId else parentState.value?.id
    val isDuplicate = trimmed.isNotEmpty() && availableParents.any {
        it.id != currentCategoryId && it.type == typeState.value && it.parentId == parentId && it.name.trim().equals(trimmed, ignoreCase = true)
    }
    val parentOptions = ArrayList(if (isChildMode) emptyList() else allCategories.filter { it.parentId == null && it.type == typeState.value && it.id != currentCategoryId })
    // The pages read the form's values when saving, so a refused or waiting save does nothing.
    val canSave by rememberUpdatedState(trimmed.isNotEmpty() && !isDuplicate && !isLoading)
    val currentOnSave by rememberUpdatedState(onSave)
    val save: (String, CategoryType, String?, String?) -> Unit = remember {
        { name, type, icon, parent -> if (canSave) currentOnSave(name, type, icon, if (isChildMode) initialParentId else parent) }
    }
    val navController = rememberNavController()
    // Built again only when what the pages are handed changes, so a letter typed in the name does not rebuild the graph.
    val navGraph = remember(title, parentOptions, initialName != null, categoryType) {
        AddEditCategoryContentNavGraph(
            initialName != null, title, navController, !categoryType, save, nameState, typeState, iconState, parentState, parentOptions,
        )
    }
    Column(Modifier.fillMaxWidth()) {
        NavHost(navController, "form", builder = navGraph)
        if (isDuplicate) {
            Text(
                text = stringResource(R.string.the_name_s_already_exists, trimmed),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
        if (onDismiss != null) {
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.cancel))
            }
        }
    }
}

/** The form's page: [title] over its rows (AddEditCategoryContentLazyColumn); the type and parent rows while not [isReadOnly]. */
@Composable
fun AddEditCategoryContentFormScreen(
    nameState: MutableState<String>,
    typeState: MutableState<CategoryType>,
    iconState: MutableState<String?>,
    parentState: MutableState<Category?>,
    navController: NavHostController,
    title: String,
    onSave: (String, CategoryType, String?, String?) -> Unit,
    isEditing: Boolean,
    isReadOnly: Boolean,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.h6)
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = AddEditCategoryContentLazyColumn(
                nameState, iconState, typeState, parentState, navController, nameState.value.trim(), onSave, isEditing, !isReadOnly,
            ),
        )
    }
}

/** The name's field, the chosen icon at its start; a new category's field takes the focus. */
@Composable
fun AddEditCategoryContentLazyItem1(isEditing: Boolean, name: String, nameState: MutableState<String>, iconState: MutableState<String?>) {
    val focus = remember { FocusRequester() }
    OutlinedTextField(
        value = nameState.value,
        onValueChange = { nameState.value = it },
        modifier = Modifier.fillMaxWidth().focusRequester(focus),
        leadingIcon = { Icon(iconState.value?.let { CategoryIcons.getIconByName(it)?.icon } ?: Icons.Rounded.Category, null) },
        isError = nameState.value.isNotEmpty() && name.isEmpty(),
        singleLine = true,
    )
    LaunchedEffect(Unit) { if (!isEditing) focus.requestFocus() }
}

/** The rows that open the icons' page and the parents' page, in the colour of the category's type. */
@Composable
fun AddEditCategoryContentLazyItem2(navController: NavHostController, typeState: MutableState<CategoryType>) {
    val tint = if (typeState.value == CategoryType.INCOME) Color(0xFF4CAF50) else MaterialTheme.colors.error
    for ((label, route) in listOf(R.string.category_icon to "icons", R.string.parent_category to "parent_selection")) {
        Row(
            Modifier.fillMaxWidth().clickable { navController.navigate(route) }.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(if (route == "icons") Icons.Rounded.Category else Icons.Rounded.AccountTree, null, tint = tint)
            Text(stringResource(label), Modifier.weight(1f).padding(start = 8.dp))
            Icon(Icons.Rounded.ChevronRight, null)
        }
    }
}

/** The chosen icon's name, with a button that clears it. */
@Composable
fun AddEditCategoryContentLazyItem3(iconState: MutableState<String?>) {
    val icon = iconState.value?.let { CategoryIcons.getIconByName(it) } ?: return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon.icon, null)
        Text(icon.displayName, Modifier.weight(1f).padding(start = 8.dp), style = MaterialTheme.typography.body2)
        IconButton(onClick = { iconState.value = null }) { Icon(Icons.Rounded.Close, stringResource(R.string.clear)) }
    }
}

/**
 * The type's choice while [showParent], the chosen parent, and save: it hands ([name], type, icon,
 * parent id) to [onSave].
 */
@Composable
fun AddEditCategoryContentLazyItem4(
    showParent: Boolean,
    onSave: (String, CategoryType, String?, String?) -> Unit,
    name: String,
    iconState: MutableState<String?>,
    parentState: MutableState<Category?>,
    typeState: MutableState<CategoryType>,
) {
    if (showParent) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CategoryType.entries.forEach { type ->
                // Another type's parent can't hold the category: the parent is dropped with it.
                CategoryTypeOption(type, typeState.value == type, {
                    if (typeState.value != type) parentState.value = null
                    typeState.value = type
                }, Modifier)
            }
        }
    }
    parentState.value?.let { parent ->
        Text("${stringResource(R.string.parent_category)}: ${parent.name}", style = MaterialTheme.typography.body2)
    }
    Button(
        onClick = { onSave(name, typeState.value, iconState.value, parentState.value?.id) },
        enabled = name.isNotEmpty(),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(stringResource(R.string.save))
    }
}

/** The icons' page: searched by name or keyword (English or Persian); a tap picks one and returns to the form. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddEditCategoryContentIconsScreen(navController: NavHostController, iconState: MutableState<String?>) {
    var query by remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.search)) }, singleLine = true)
        FlowRow(Modifier.verticalScroll(rememberScrollState())) {
            CategoryIcons.searchIcons(query).forEach { item ->
                CategoryIconOption(item, item.name == iconState.value, {
                    iconState.value = item.name
                    navController.popBackStack()
                }, Modifier)
            }
        }
    }
}

/** The parents' page: no parent, then [parentOptions]; a tap picks one and returns to the form. */
@Composable
fun AddEditCategoryContentParentSelectionScreen(
    parentOptions: ArrayList<Category>,
    navController: NavHostController,
    parentState: MutableState<Category?>,
) {
    LazyColumn(
        Modifier.fillMaxWidth().padding(16.dp),
    ) {
        CategoryItemsBuilder(parentOptions, parentState.value?.id, { id ->
            parentState.value = parentOptions.find { it.id == id }
            navController.popBackStack()
        }, 0)(this)
    }
}

/** An icon to choose, outlined when [isSelected]; its name is its description. */
@Composable
fun CategoryIconOption(icon: CategoryIcon, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    IconButton(
        onClick = onClick,
        modifier = modifier.border(2.dp, if (isSelected) MaterialTheme.colors.primary else Color.Transparent, CircleShape),
    ) { Icon(icon.icon, icon.displayName) }
}

/** A category type to choose: its radio button and label. */
@Composable
fun CategoryTypeOption(type: CategoryType, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Row(modifier.selectable(isSelected, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = isSelected, onClick = onClick)
        Text(stringResource(if (type == CategoryType.INCOME) R.string.income else R.string.expense))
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
