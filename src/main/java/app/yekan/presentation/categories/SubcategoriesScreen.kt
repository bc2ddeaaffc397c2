/*
 * Renders a screen that lists the direct children of one category and lets the user add, edit and
 * delete them through CategoryViewModel, with each action gated by permissions from
 * ActiveAccountCapabilitiesViewModel. SubcategoriesScreen collects the view model's state, filters
 * it down to the children of the given parent, and shows a loading indicator, an empty placeholder
 * or a list of SubcategoryItem rows. The add and edit forms open in a bottom sheet owned by a
 * YekanBottomSheetManager, which is hosted around the screen. Deletion goes through a confirmation
 * dialog driven by two local state values: a visibility flag and the chosen category. Success and
 * error messages from the view model are shown as snackbars and then cleared in the view model.
 */
package app.yekan.presentation.categories

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.automirrored.rounded.Notes
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.persiancalendar.utils.YekanColumnPaddings
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.EdgeToEdgeScaffold
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanCircleFloatingActionButton
import app.yekan.ui.components.YekanDialog
import app.yekan.ui.components.YekanFloatingActionButtonPositioned
import app.yekan.ui.components.YekanLoadingIndicator
import app.yekan.ui.components.YekanRefreshContainer
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.components.yekanFloatingActionButtonPosition

/**
 * Placeholder shown when the parent has no children: an icon badge, a title and a description,
 * plus a round add button only when showAddButton is true. Without that permission the user sees
 * only the text, with no add button.
 */
@Composable
private fun EmptySubcategoriesContent(
    onAddClick: () -> Unit,
    showAddButton: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(
            modifier = Modifier.size(80.dp),
            shape = CircleShape,
            color = MaterialTheme.colors.primary.copy(alpha = 0.1f),
        ) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Rounded.Category,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = MaterialTheme.colors.primary,
                )
            }
        }
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.no_subcategories),
            style = MaterialTheme.typography.h6,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.no_subcategories_desc),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
        )
        if (showAddButton) {
            Spacer(Modifier.height(24.dp))
            YekanCircleFloatingActionButton(
                icon = Icons.Rounded.Add,
                contentDescription = stringResource(R.string.add_category),
                onClick = onAddClick,
                containerColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary,
                disabledColor = androidx.compose.ui.graphics.Color.Transparent,
            )
        }
    }
}

/**
 * Lazy list of subcategory rows spaced 8dp apart. Every row receives the same permission flags.
 * The click callbacks are wrapped per item so each callback gets the row's own Category. listState
 * is passed in rather than created here, so the caller can share the same scroll state with the
 * floating action button.
 */
@Composable
internal fun SubcategoriesList(
    subCategories: List<Category>,
    onSubCategoryClick: (Category) -> Unit,
    onSubCategoryLongClick: (Category) -> Unit,
    canUpdate: Boolean,
    canDelete: Boolean,
    listState: androidx.compose.foundation.lazy.LazyListState,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = YekanColumnPaddings.lazyColumnDefault,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(subCategories) { subCategory ->
            SubcategoryItem(
                category = subCategory,
                onClick = { onSubCategoryClick(subCategory) },
                onLongClick = { onSubCategoryLongClick(subCategory) },
                canUpdate = canUpdate,
                canDelete = canDelete,
            )
        }
    }
}

@Composable
fun SubcategoriesScreen(
    parentCategory: Category,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CategoryViewModel = hiltViewModel(),
    permissionsViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel(),
) {
    // The State holder is kept alongside the delegated value because showNewSubcategorySheet takes
    // the holder and reads .value when the sheet is composed, so the form sees the categories
    // current at that time.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // Permissions are collected as state, so the three flags below are recomputed on every
    // recomposition and follow changes to the active account's capabilities.
    val permissions by permissionsViewModel.capabilities.collectAsState()

    val canCreate = permissions.canPerform(
        "create ",
        "category",
    )
    val canUpdate = permissions.canPerform(
        "update ",
        "category",
    )
    val canDelete = permissions.canPerform(
        "delete ",
        "category",
    )

    val snackbarManager = rememberYekanSnackbarManager()
    val bottomSheetManager = rememberYekanBottomSheetManager()
    // These two values drive the delete dialog together. The dialog appears only while the flag is
    // true and a category is set.
    var showDeleteConfirmDialog by remember { mutableStateOf(false) }
    var categoryToDelete by remember { mutableStateOf<Category?>(null) }

    val canCreateSubcategory = canCreate

    // The add and edit forms open in the app's bottom sheet, which closes once the form is saved.
    val showAddSheet = { showNewSubcategorySheet(bottomSheetManager, parentCategory, viewModel, uiStateHolder) }
    // The edit form gets every category except the one being edited, both as its category list and
    // as its parent choices, so a category is never offered as its own parent. On save, only name,
    // parent and icon are copied onto the existing category. The form's type argument is ignored,
    // so the type never changes through this sheet.
    val showEditSheet: (Category) -> Unit = { category ->
        val others = uiState.allCategories.filter { it.id != category.id }
        bottomSheetManager.show {
            AddEditCategoryView(
                stringResource(R.string.edit_category), category.name, category.type, category.parentId, category.icon, others,
                availableParents = others, onDismiss = null,
                onSave = { name, _, icon, parentId ->
                    viewModel.updateCategory(category.copy(name = name, parentId = parentId, icon = icon))
                    bottomSheetManager.hide()
                },
            )
        }
    }

    // Intercepts the system back gesture so it runs the same onBack as the top bar's navigation
    // icon.
    BackHandler(onBack = onBack)

    // Only the direct children of the parent category are listed here
    val subCategories = remember(uiState.allCategories, parentCategory.id) {
        // Only an exact parentId match is kept, so grandchildren are left out. For example, with
        // parent id 5 and categories whose parentIds are 5, 5 and 7, two rows are shown. Because
        // the result is remembered with allCategories and the parent id as keys, the filter reruns
        // only when one of those changes.
        uiState.allCategories.filter { it.parentId == parentCategory.id }
    }
    // Created once and handed to both the floating action button and the list, so both work with
    // the same scroll position.
    val categoryListState = remember { LazyListState() }

    // The effect is keyed on the message and clears it once shown. Clearing removes this block
    // from composition, so a later message with the same text starts a new effect and is shown
    // again.
    uiState.successMessage?.let { message ->
        LaunchedEffect(message) {
            snackbarManager.showSuccess(message)
            viewModel.clearSuccessMessage()
        }
    }

    // Same pattern as the success message: each error is shown once and then cleared in the view
    // model.
    uiState.error?.let { error ->
        LaunchedEffect(error) {
            snackbarManager.showError(error)
            viewModel.clearError()
        }
    }

    // Wraps the whole screen in the host for bottomSheetManager, through which the add and edit
    // forms open above the screen content.
    app.yekan.ui.components.GlobalYekanBottomSheetHost(bottomSheetManager) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        EdgeToEdgeScaffold(
            floatingActionButtonPosition = yekanFloatingActionButtonPosition(),
            topBar = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    TopAppBar(
                        title = {
                            Text(text = parentCategory.name)
                        },
                        navigationIcon = {
                            IconButton(onClick = onBack) {
                                // An auto-mirrored icon flips with the layout direction, so the
                                // arrow points the right way for the current reading direction.
                                Icon(Icons.AutoMirrored.Rounded.ArrowForward, contentDescription = null)
                            }
                        },
                        actions = {
                            CategoryIconWithType(category = parentCategory, size = 36.dp)
                        },
                    )
                }
            },
            floatingActionButton = {
                if (canCreateSubcategory) {
                    // Shown only with create permission. It shares categoryListState with the list
                    // below.
                    YekanFloatingActionButtonPositioned(
                        icon = Icons.AutoMirrored.Rounded.Notes,
                        contentDescription = stringResource(R.string.add_subcategory),
                        onClick = showAddSheet,
                        listState = categoryListState,
                    )
                }
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                ) {
                    // The branches are checked in order. The spinner appears only while loading
                    // with nothing to show. An empty result that is not loading shows the
                    // placeholder. Any other case shows the list, even while a reload is running.
                    when {
                        uiState.isLoading && subCategories.isEmpty() -> {
                            YekanLoadingIndicator(modifier = Modifier.fillMaxSize())
                        }

                        subCategories.isEmpty() -> {
                            EmptySubcategoriesContent(
                                onAddClick = showAddSheet,
                                showAddButton = canCreateSubcategory,
                            )
                        }

                        else -> {
                            SubcategoriesList(
                                subCategories = subCategories,
                                onSubCategoryClick = { category ->
                                    if (canUpdate && category.canEdit) {
                                        showEditSheet(category)
                                    }
                                },
                                onSubCategoryLongClick = { category ->
                                    if (canDelete && category.canDelete) {
                                        showDeleteConfirmDialog = true
                                        categoryToDelete = category
                                    }
                                },
                                canUpdate = canUpdate,
                                canDelete = canDelete,
                                listState = categoryListState,
                            )
                        }
                    }

                    // Its refreshing condition is the reverse of the spinner branch: it is true
                    // only when loading with rows already visible. The full-screen spinner and the
                    // refresh indicator are therefore never both active.
                    YekanRefreshContainer(
                        refreshing = uiState.isLoading && subCategories.isNotEmpty(),
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            },
        )
    }
    }

    // The dialog is composed outside the scaffold and sheet host. It also requires delete
    // permission at the moment it would appear, so losing the permission while it is open removes
    // it from composition.
    if (showDeleteConfirmDialog && canDelete && categoryToDelete != null) {
        // The condition above has just checked that it is non-null. A delegated var cannot be
        // smart-cast, so the value is read once into a local.
        val category = categoryToDelete!!
        if (category.canDelete) {
            YekanDialog(
                onDismissRequest = {
                    showDeleteConfirmDialog = false
                    categoryToDelete = null
                },
                title = stringResource(R.string.delete_category),
                confirmText = stringResource(R.string.accept),
                onConfirm = {
                    viewModel.deleteCategory(categoryToDelete!!.id)
                    showDeleteConfirmDialog = false
                },
                dismissText = stringResource(R.string.cancel),
                onDismissButton = {
                    showDeleteConfirmDialog = false
                    categoryToDelete = null
                },
                isLoading = uiState.isDeleting,
                isDestructive = true,
                content = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = categoryToDelete?.name ?: "",
                        style = MaterialTheme.typography.subtitle1,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.colors.onSurface,
                    )
                    Text(
                        text = stringResource(R.string.subcategory_delete_warning),
                        style = MaterialTheme.typography.body2,
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    )
                }
            })
        } else {
            // When the chosen category cannot be deleted, an error snackbar is shown instead of
            // the dialog and both values are reset. The effect is keyed on the category, so it
            // runs once for each category chosen.
            LaunchedEffect(categoryToDelete) {
                snackbarManager.showError(CategoryMessageResolver.messageCategoryCannotBeDeletedContainsAssociatedItems)
                showDeleteConfirmDialog = false
                categoryToDelete = null
            }
        }
    }
}

/**
 * Opens the new-category form for a child of [parentCategory]: it takes the parent's id and type,
 * so a child always shares its parent's type.
 */
fun showNewSubcategorySheet(
    bottomSheetManager: YekanBottomSheetManager,
    parentCategory: Category,
    viewModel: CategoryViewModel,
    uiState: State<CategoryUiState>,
) {
    bottomSheetManager.show {
        // The parent's id is only the form's starting choice. The saved parentId comes from the
        // form, and every known category is offered as a parent. The type, however, is always the
        // parent's type: the form's type argument is ignored on save. The sheet is hidden right
        // after the create request is sent.
        AddEditCategoryView(
            stringResource(R.string.new_category), initialType = parentCategory.type, initialParentId = parentCategory.id,
            allCategories = emptyList(), availableParents = uiState.value.allCategories, onDismiss = null,
            onSave = { name, _, icon, parentId ->
                viewModel.createCategory(name, parentCategory.type, parentId, icon)
                bottomSheetManager.hide()
            },
        )
    }
}

/**
 * One row of the list: the category icon, its name trimmed to one line with an ellipsis, a
 * caption, and an optional overflow menu. The menu's open state is local to each row.
 */
@Composable
internal fun SubcategoryItem(
    modifier: Modifier = Modifier,
    category: Category,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    canUpdate: Boolean,
    canDelete: Boolean,
) {
    var showMenu by remember { mutableStateOf(false) }
    // The row is tappable only when both the category and the account allow editing. The handler
    // repeats the check before calling onClick.
    val isClickable = category.canEdit && canUpdate

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(enabled = isClickable) {
                if (category.canEdit && canUpdate) {
                    onClick()
                }
            },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed 48dp icon. The text column below takes weight 1f, so it fills the remaining
            // width and pushes the menu button to the end of the row.
            CategoryIconWithType(category = category, size = 48.dp)
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = category.name,
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colors.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = stringResource(R.string.subcategory),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.primary.copy(alpha = 0.7f),
                )
            }

            // The overflow button appears only for categories that are both editable and
            // deletable, and only when the account holds at least one of the two permissions. For
            // example, with update but no delete permission, the menu holds just the edit entry.
            if (category.canEdit && category.canDelete) {
                if (canUpdate || canDelete) {
                    Box {
                        IconButton(
                            onClick = { showMenu = true },
                            modifier = Modifier.size(32.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.MoreVert,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = MaterialTheme.colors.onBackground,
                            )
                        }
                        DropdownMenu(
                            expanded = showMenu,
                            onDismissRequest = { showMenu = false },
                        ) {
                            if (canUpdate) {
                                // Edit reuses the row's onClick, so it goes through the same
                                // permission checks as a tap.
                                DropdownMenuItem(onClick = {
                                    onClick()
                                    showMenu = false
                                }) {
                                    Text(stringResource(R.string.edit))
                                }
                            }
                            if (canDelete) {
                                // Delete calls onLongClick, which in SubcategoriesList marks the
                                // category and opens the confirmation dialog.
                                DropdownMenuItem(onClick = {
                                    onLongClick()
                                    showMenu = false
                                }) {
                                    Text(
                                        stringResource(R.string.delete),
                                        color = MaterialTheme.colors.error,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Shows or hides the delete dialog whose flag [state] holds. */
@JvmName("setDialogVisible")
internal fun setSubcategoryDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
