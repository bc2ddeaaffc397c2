/*
 * Builds the categories screen: it reads UI state from CategoryViewModel and the active account's
 * capabilities, then draws a top bar, a tabbed add button and one list of income, expense or BOTH
 * categories, all inside a bottom-sheet host. The list shown follows the local selectedTab, which
 * only the floating action tabs change; the pager is created once from that tab's ordinal and
 * cannot be swiped. Capabilities decide which controls the list and button offer, and the
 * callbacks check them again before opening a sheet or the dialog. Deletion runs through two
 * pieces of local state, a flag and the chosen category, which the dialog after the host reads and
 * clears.
 */
package app.yekan.presentation.categories

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.TrendingDown
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Category
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryPriority
import app.yekan.data.models.CategoryType
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.AccountInactiveState
import app.yekan.ui.components.FabTabItem
import app.yekan.ui.components.YekanCircleFloatingActionButton
import app.yekan.ui.components.YekanDialog
import app.yekan.ui.components.getYekanFabPosition
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager

/**
 * Adapts top-level categories to HierarchicalCategoryList by flattening one level: each category
 * is followed by its direct children, so [A with children a1, a2; B] becomes [A, a1, a2, B], and
 * children of a1 are not added. The callbacks are handed on under the list's own parameter names:
 * onToggleClick becomes onAddSubCategory and onItemClick becomes onToggleChildren. The three
 * capability flags become selectable, showEdit and showDelete.
 */
@Composable
fun CategoriesList(
    categories: ArrayList<Category>,
    onItemClick: (Category) -> Unit,
    onEditClick: (Category) -> Unit,
    onDeleteClick: (Category) -> Unit,
    onToggleClick: (Category) -> Unit,
    canCreate: Boolean,
    canUpdate: Boolean,
    canDelete: Boolean,
    lazyListState: LazyListState,
) {
    // A null children list counts as empty through orEmpty, so a leaf category contributes only
    // itself.
    HierarchicalCategoryList(
        items = ArrayList(categories.flatMap { listOf(it) + it.children.orEmpty() }),
        onEditCategory = onEditClick,
        onDeleteCategory = onDeleteClick,
        onAddSubCategory = onToggleClick,
        onToggleChildren = onItemClick,
        selectable = canCreate,
        showEdit = canUpdate,
        showDelete = canDelete,
        modifier = Modifier.fillMaxSize(),
        listState = lazyListState,
    )
}

/**
 * Both view models default to instances from hiltViewModel. onCategoryClick serves both a row tap
 * and the subcategory action.
 */
@Composable
fun CategoriesScreen(
    onBack: () -> Unit,
    onCategoryClick: (Category) -> Unit,
    onShowAccountSelection: () -> Unit,
    viewModel: CategoryViewModel = hiltViewModel(),
    activeAccountCapabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen whenever the view model's state flow emits.
    val uiState by viewModel.uiState.collectAsState()
    val accountCapabilities by activeAccountCapabilitiesViewModel.capabilities.collectAsState()
    // The three permission flags are recomputed on every recomposition from the latest
    // capabilities, so a change of account or role updates the controls without other bookkeeping.
    val canCreateCategory = accountCapabilities.canPerform("create ", "category")
    val canUpdateCategory = accountCapabilities.canPerform("update ", "category")
    val canDeleteCategory = accountCapabilities.canPerform("delete ", "category")
    val snackbarManager = rememberYekanSnackbarManager()
    val bottomSheetManager = rememberYekanBottomSheetManager()

    // The dialog after the host needs both this flag and a non-null categoryToDelete, so clearing
    // either one hides it.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var categoryToDelete by remember { mutableStateOf<Category?>(null) }
    // Starts on INCOME. The FAB tabs write it, and the pager's first page and the list selection
    // both read it.
    var selectedTab by remember { mutableStateOf(CategoryType.INCOME) }

    // Runs on first composition and on every tab change. Clearing only the category is enough to
    // close an open dialog, because the dialog condition also requires a non-null category.
    LaunchedEffect(selectedTab) {
        // Tab switched - clear pending deletion
        categoryToDelete = null
    }

    // Two remembered list states keep scroll positions apart: while loading, income uses listState
    // and expense uses secondaryListState; once loaded, the pager page picks between them.
    val listState = remember { LazyListState() }
    val secondaryListState = remember { LazyListState() }

    // Handle back button
    BackHandler {
        // Handles system back while the screen is composed, with the same result as the top-bar
        // arrow.
        onBack()
    }

    val screenSuccess = uiState.successMessage
    // Show success message
    screenSuccess?.let { message ->
        LaunchedEffect(message) {
            // The effect is keyed by the message text. Once the message leaves the state the
            // effect leaves composition, so a later identical message starts a new effect instead
            // of being skipped.
            snackbarManager.showSuccess(message)
            // Called after the snackbar call returns, so the same message is not shown again on
            // the next recomposition.
            viewModel.clearMessages()
        }
    }

    val screenError = uiState.error
    // Show error message
    screenError?.let { error ->
        LaunchedEffect(error) {
            // Same pattern as the success message, keyed by the error value.
            snackbarManager.showError(error)
            viewModel.clearMessages()
        }
    }

    val fabPosition = getYekanFabPosition()
    // Empty when no account is loaded yet, which hides the account chip in the title.
    val accountName = uiState.activeAccount?.name.orEmpty()
    // An account with a deletion time can no longer be used; before the first account arrives
    // the screen shows its loading state.
    val isAccountActive = uiState.activeAccount?.deletedAt == null

    // The add and edit forms open in the app's bottom sheet, which closes once the form is saved.
    val showAddSheet: (CategoryType) -> Unit = { type ->
        bottomSheetManager.show {
            // The form's second save argument is ignored: the new category always gets the type
            // the sheet was opened with. After the create call is issued, the sheet is hidden at
            // once, without waiting for its result.
            AddEditCategoryView(stringResource(R.string.new_category), initialType = type, allCategories = uiState.categories, availableParents = uiState.allCategories, onDismiss = null, onSave = { name, _, icon, parentId ->
                viewModel.createCategory(name, type, parentId, icon)
                bottomSheetManager.hide()
            })
        }
    }
    // others drops the edited category itself, so it can never be chosen as its own parent. The
    // save path copies the original, so id and type stay as they were and only name, parentId and
    // icon change.
    val showEditSheet: (Category) -> Unit = { category ->
        val others = uiState.allCategories.filter { it.id != category.id }
        bottomSheetManager.show {
            // A category with subcategories is offered no parent: a third level would hide them.
            AddEditCategoryView(
                stringResource(R.string.edit_category), category.name, category.type, category.parentId, category.icon,
                if (category.children.isNullOrEmpty()) others else emptyList(), availableParents = others, onDismiss = null,
                onSave = { name, _, icon, parentId ->
                    viewModel.updateCategory(category.copy(name = name, parentId = parentId, icon = icon))
                    bottomSheetManager.hide()
                },
            )
        }
    }

    // The add and edit forms show in this screen's bottom sheet host.
    app.yekan.ui.components.GlobalYekanBottomSheetHost(bottomSheetManager) {
    // Everything inside the scaffold, including the add and edit sheets, is drawn within the
    // bottom-sheet host. The delete dialog sits outside it.
    app.yekan.ui.components.EdgeToEdgeScaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Decorative only, so it has no content description.
                        Icon(
                            imageVector = Icons.Rounded.Category,
                            contentDescription = null,
                            tint = MaterialTheme.colors.onBackground,
                            modifier = Modifier.size(14.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.categories),
                            color = MaterialTheme.colors.onBackground,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Light,
                        )
                        // The chip appears only once the account has a non-blank name. Tapping it
                        // opens account selection, the same action the inactive-account state
                        // offers.
                        if (accountName.isNotBlank()) {
                            Spacer(modifier = Modifier.width(8.dp))
                            Box(
                                modifier = Modifier
                                    .clickable { onShowAccountSelection() }
                                    .clip(RoundedCornerShape(6.dp))
                                    .background(MaterialTheme.colors.primary.copy(alpha = 0.1f))
                                    .padding(horizontal = 8.dp, vertical = 4.dp)
                            ) {
                                Text(
                                    text = accountName,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = MaterialTheme.colors.primary
                                )
                            }
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(R.string.back),
                            tint = MaterialTheme.colors.onSurface,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = MaterialTheme.colors.onSurface
            )
        },
        floatingActionButtonPosition = fabPosition,
        floatingActionButton = {
            if (isAccountActive) {
                // Each tab first sets selectedTab, so the list switches to that type, and then
                // opens the add sheet for the same type. The tab with id "transfer" maps to BOTH.
                val tabs = if (canCreateCategory) {
                listOf(
                    FabTabItem(
                        id = "income",
                        icon = Icons.Default.TrendingUp,
                        contentDescription = "افزودن دسته هزینه",
                        onClick = {
                            selectedTab = CategoryType.INCOME
                            showAddSheet(CategoryType.INCOME)
                        }
                    ),
                    FabTabItem(
                        id = "expense",
                        icon = Icons.Default.TrendingDown,
                        contentDescription = "افزودن دسته هزینه",
                        onClick = {
                            selectedTab = CategoryType.EXPENSE
                            showAddSheet(CategoryType.EXPENSE)
                        }
                    ),
                    FabTabItem(
                        id = "transfer",
                        icon = Icons.Default.SwapHoriz,
                        contentDescription = "افزودن دسته هزینه",
                        onClick = {
                            selectedTab = CategoryType.BOTH
                            showAddSheet(CategoryType.BOTH)
                        }
                    )
                )
                } else {
                    // Without create rights there are no tabs, and the plain FAB click below is
                    // also guarded, so nothing opens.
                    emptyList()
                }

                // The handler gets the same sheet manager that showAddSheet uses, plus the loading
                // flag. The plain add button opens a sheet for whatever selectedTab currently
                // holds.
                app.yekan.ui.components.FabTabAwareHandler(
                    manager = bottomSheetManager,
                    tabItems = tabs,
                    isLoading = uiState.isLoading,
                    normalFabIcon = Icons.Rounded.Add,
                    normalFabContentDescription = "افزودن دسته بندی",
                    onNormalFabClick = {
                        if (canCreateCategory) {
                            showAddSheet(selectedTab)
                        }
                    }
                )
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(MaterialTheme.colors.background)
        ) {
            // An inactive account replaces the pager with an explanation and a way to pick another
            // account. The FAB is hidden under the same condition.
            if (isAccountActive) {
                // Horizontal pager for the category tabs
                val pagerState = androidx.compose.foundation.pager.rememberPagerState(initialPage = selectedTab.ordinal) {
                    // The page count is the number of CategoryType entries, one page per type.
                    CategoryType.entries.size
                }

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 0.dp),
                    userScrollEnabled = false // Disable scroll, only click tabs
                ) { page ->
                    if (uiState.isLoading) {
                    // While loading, show cached categories if any, otherwise skeletons
                    val cachedIncoming = uiState.getIncomeCategories()
                    // While loading, lists already held in state are shown, but every callback is
                    // a no-op, so taps do nothing until loading ends.
                    val cachedOutgoing = uiState.getExpenseCategories()
                    
                    // The BOTH tab has no cached branch. It, and any tab whose cache is empty,
                    // shows skeleton rows.
                    if (selectedTab == CategoryType.INCOME && cachedIncoming.isNotEmpty()) {
                        CategoriesList(
                            categories = ArrayList(cachedIncoming),
                            onItemClick = {},
                            onEditClick = {},
                            onDeleteClick = {},
                            onToggleClick = {},
                            canCreate = canCreateCategory,
                            canUpdate = canUpdateCategory,
                            canDelete = canDeleteCategory,
                            lazyListState = listState
                        )
                    } else if (selectedTab == CategoryType.EXPENSE && cachedOutgoing.isNotEmpty()) {
                        CategoriesList(
                            categories = ArrayList(cachedOutgoing),
                            onItemClick = {},
                            onEditClick = {},
                            onDeleteClick = {},
                            onToggleClick = {},
                            canCreate = canCreateCategory,
                            canUpdate = canUpdateCategory,
                            canDelete = canDeleteCategory,
                            lazyListState = secondaryListState
                        )
                    } else {
                        // Six placeholder rows stand in for the list.
                        LoadingContent()
                    }
                } else {
                    // The list follows selectedTab, not the pager page. The third tab shows
                    // entries typed BOTH.
                    val categories = when (selectedTab) {
                        // Once loaded, the type of the list comes from selectedTab. Any other type
                        // falls back to the expense list.
                        CategoryType.INCOME -> uiState.getIncomeCategories()
                        CategoryType.EXPENSE -> uiState.getExpenseCategories()
                        CategoryType.BOTH -> uiState.categories.filter { it.type == CategoryType.BOTH }
                        else -> uiState.getExpenseCategories() // Default
                    }
                    
                    // The page does not change, so the same state serves whichever tab is
                    // selected. For example, a screen opened on INCOME starts at page 0 and uses
                    // listState for all three tabs.
                    val currentListState = if (page == 0) listState else secondaryListState

                    if (categories.isEmpty()) {
                        // isFiltered is false here, so the unfiltered empty-state texts are shown.
                        // The add button opens a sheet for the current tab.
                        EmptyCategoriesContent(
                            isFiltered = false,
                            onAddClick = {
                                if (canCreateCategory) {
                                    showAddSheet(selectedTab)
                                }
                            },
                            canCreate = canCreateCategory,
                        )
                    } else {
                        CategoriesList(
                            categories = ArrayList(categories),
                            onItemClick = { category -> onCategoryClick(category) },
                            onEditClick = { category -> 
                                if (canUpdateCategory) {
                                    // The edit sheet opens only with update rights, even if the
                                    // list were to show the edit control.
                                    showEditSheet(category)
                                }
                            },
                            onDeleteClick = { category ->
                                if (canDeleteCategory) {
                                    // Setting both values opens the delete dialog on the next
                                    // recomposition.
                                    categoryToDelete = category
                                    showDeleteDialog = true
                                }
                            },
                            // A category without children opens its (empty) subcategories, where
                            // the first child is added.
                            onToggleClick = { category -> onCategoryClick(category) },
                            canCreate = canCreateCategory,
                            canUpdate = canUpdateCategory,
                            canDelete = canDeleteCategory,
                            lazyListState = currentListState
                        )
                    }
                }
            }
            } else {
                // The primary action leads to account selection. The top padding moves the message
                // down from the top bar.
                AccountInactiveState(
                    message = "حساب شخصی فعال نیست",
                    description = "حساب انتخاب‌شده غیرفعال است و تا زمان فعال‌سازی دوباره قابل استفاده نیست. تا پایان این وضعیت، فقط می‌توانید وارد حساب‌ها شوید.",
                    onPrimaryAction = onShowAccountSelection,
                    modifier = Modifier.padding(top = 160.dp),
                )
            }
        }
    }
    }

    // Delete category dialog
    if (canDeleteCategory && showDeleteDialog && categoryToDelete != null) {
        // categoryToDelete is a delegated local property, which Kotlin cannot smart-cast, so the
        // null check in the condition above is followed by an explicit non-null assertion.
        val category = categoryToDelete!!

        // When canDelete is false, no dialog appears. A warning snackbar is shown and both state
        // values are reset.
        if (category.canDelete) {
            YekanDialog(
                onDismissRequest = {
                    showDeleteDialog = false
                    categoryToDelete = null
                },
                title = stringResource(R.string.delete_category),
                confirmText = stringResource(R.string.delete),
                onConfirm = {
                    categoryToDelete?.let { viewModel.deleteCategory(it.id) }
                    showDeleteDialog = false
                    categoryToDelete = null
                },
                dismissText = stringResource(R.string.cancel),
                onDismissButton = {
                    showDeleteDialog = false
                    categoryToDelete = null
                },
                isDestructive = true,
                content = {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Reads the state again rather than the local copy, and falls back to an empty
                    // name if the state has already been cleared.
                    Text(
                        text = stringResource(R.string.category_deletion_prompt, categoryToDelete?.name ?: ""),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Normal,
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.irreversible_action_warning),
                        color = MaterialTheme.colors.error,
                    )
                }

            })
        } else {
            // Keyed by the category, and both state values are reset inside, so the effect leaves
            // composition. Asking again for the same category shows the warning again.
            LaunchedEffect(category) {
                snackbarManager.showWarning("این دسته‌بندی عملیات دارد و قابل حذف نیست")
                showDeleteDialog = false
                categoryToDelete = null
            }
        }
    }
}

/**
 * Fixed skeleton list with the same padding and spacing on every call, whatever the real item
 * count will be.
 */
@Composable
fun LoadingContent() {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The count of six is fixed and does not depend on any data.
        items(6) {
            CategoryItemSkeleton()
        }
    }
}

/**
 * The placeholder follows the shape of a category row: a 48dp icon tile, two text bars and a 32dp
 * round trailing element.
 */
@Composable
fun CategoryItemSkeleton() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(12.dp))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every shape calls shimmerBrush itself, so each one gets its own animated brush.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(shimmerBrush())
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                // The bars fill 60% and 40% of the column width, so they look like a title and a
                // shorter subtitle.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(20.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(shimmerBrush())
                )
                Spacer(modifier = Modifier.height(4.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .height(12.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(shimmerBrush())
                )
            }
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(shimmerBrush())
            )
        }
    }
}

/**
 * Each call creates its own infinite transition, so the brush must be read during composition, as
 * the skeleton's background modifiers do.
 */
@Composable
fun shimmerBrush(): Brush {
    val shimmerColors = listOf(
        MaterialTheme.colors.onSurface.copy(alpha = 0.1f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.05f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.1f),
    )
    // Runs from 0 to 1000 over 1200 ms with FastOutSlowIn easing, then jumps back to 0 because the
    // repeat mode is Restart.
    val translateAnimation by rememberInfiniteTransition(label = "").animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    // The gradient runs diagonally from the top-left corner to (t, t) in pixels, and its last
    // color extends beyond that point. At t = 500 the lighter middle band, alpha 0.05 between two
    // 0.1 stops, falls near (250, 250); as t grows the band sweeps outward.
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(translateAnimation, translateAnimation)
    )
}

/**
 * isFiltered switches all three texts, the title, the description and the button label, between
 * the plain and filtered wording.
 */
@Composable
fun EmptyCategoriesContent(
    onAddClick: () -> Unit,
    isFiltered: Boolean,
    canCreate: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 80dp circle with 20dp padding, so the icon draws at about 40dp.
        Surface(
            modifier = Modifier.size(80.dp),
            shape = CircleShape,
            color = MaterialTheme.colors.primary.copy(alpha = 0.1f)
        ) {
            Icon(
                imageVector = Icons.Rounded.Category,
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
                modifier = Modifier.padding(20.dp)
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The title uses the h6 style, and the description below uses body2 at 60% alpha.
        Text(
            text = stringResource(if (isFiltered) R.string.empty_categories_filtered_title else R.string.empty_categories_title),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(if (isFiltered) R.string.empty_categories_filtered_desc else R.string.empty_categories_desc),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        // Without create rights only the icon and texts are shown, with no add button.
        if (canCreate) {
            Spacer(modifier = Modifier.height(24.dp))
            YekanCircleFloatingActionButton(
                Icons.Rounded.Add,
                stringResource(if (isFiltered) R.string.empty_categories_add_filtered else R.string.empty_categories_add),
                onAddClick,
                MaterialTheme.colors.primary,
                MaterialTheme.colors.onPrimary,
                Color.Transparent
            )
        }
    }
}

/** Shows or hides the delete dialog whose flag [state] holds. */
internal fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    // Writing the state value recomposes every composable that reads it.
    state.value = visible
}
