/*
 * Shows a transaction filter screen built on FilterViewModel's state and the active account's
 * permissions. The top bar switches between a title and a search field, a strip of chips shows the
 * current selections, and the body shows either search results or grouped transactions. Filter
 * options, export choices and transaction details all open through one YekanBottomSheetManager.
 * The screen reports sheet visibility to the view model and, when the state asks, hides the sheet
 * and acknowledges it. Deleting takes two steps: the dialog state is handed to the details
 * content, and the confirm dialog here calls viewModel.delete and then resets that state.
 */
@file:JvmName("FilterScreenKt")

package app.yekan.presentation.filter

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material.icons.rounded.FileDownload
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.SearchOff
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material.icons.rounded.TipsAndUpdates
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import app.yekan.R
import app.yekan.data.models.TransactionItem
import app.yekan.persiancalendar.utils.formatDateForLanguageChip
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.EdgeToEdgeScaffold
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.ui.components.DateTimePickerBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanDialog
import app.yekan.ui.components.YekanFabPosition
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.theme.isDarkTheme
import app.yekan.utils.appSettingsBorder

/**
 * Both view models default to Hilt instances scoped to the current navigation entry, so callers
 * can pass their own. Back handling, effects and the delete dialog all live here, while the chip
 * strip and the lists only render what they are given and report user actions through callbacks.
 */
@Composable
fun FilterScreen(
    initialFilterType: String,
    onNavigateBack: () -> Unit,
    onNavigateToAddTransaction: (String) -> Unit,
    viewModel: FilterViewModel = hiltViewModel(),
    accountCapabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel()
) {
    // Both the State holder and its delegated value are kept. showFilterSheetIfVisible and
    // showTransactionDetails receive the holder, so code that runs later from an effect or inside
    // a sheet reads the newest state rather than this composition's snapshot.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // The capabilities flow is collected as state, so a change in the account's permissions
    // recomposes the screen and recomputes the three flags below.
    val capabilities by accountCapabilitiesViewModel.capabilities.collectAsState()
    // Each permission string is concatenated before the check, giving for example "update
    // transaction". The flags gate the delete dialog, the attachment loading, and what the details
    // content and transaction rows allow.
    val canUpdate =
        capabilities.hasPermission("update " + "transaction")
    val canDelete =
        capabilities.hasPermission("delete " + "transaction")
    val canViewAttachments =
        capabilities.hasPermission("view " + "attachment")

    // Both managers are remembered, so their queues and visibility survive recomposition. Their
    // hosts are placed further down in this function.
    val snackbarManager = rememberYekanSnackbarManager()
    val bottomSheetManager = rememberYekanBottomSheetManager()

    // isSearching decides three things together: what back does, whether the top bar shows a text
    // field, and whether search results replace the banner and grouped list.
    val isSearchActive = uiState.isSearching
    val context = LocalContext.current
    // The sheet's visibility is collected as state so that goBack and the visibility effect below
    // see each change.
    val isBottomSheetVisible by bottomSheetManager.visible.collectAsState()

    // These hold the pending delete: a flag and the transaction it targets. They use remember
    // rather than rememberSaveable, so they reset if the activity is recreated.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val selectedTransactionForDelete = remember {
        mutableStateOf<TransactionItem?>(
            null
        )
    }

    // Handle back press: close the sheet first, then leave search, then leave the screen
    val goBack: () -> Unit = {
        if (isBottomSheetVisible) {
            // An open sheet takes back first, so back never leaves search or the screen while a
            // sheet is showing.
            bottomSheetManager.hide()
        } else if (isSearchActive) {
            // With no sheet open and search active, back is handed to the view model instead of
            // navigating away.
            viewModel.onBack()
        } else {
            onNavigateBack()
        }
    }
    // System back and the top bar's arrow both call goBack, so both follow the same sheet, then
    // search, then screen order.
    BackHandler(onBack = goBack)

    // The effect restarts only when errorMessage changes, and a null message does nothing. The
    // message is shown before clearError is called, so the snackbar already has the text even if
    // clearError resets the state.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let { message ->
            snackbarManager.showError(message)
            viewModel.clearError()
        }
    }

    // Keyed on showFilterBottomSheet, so it runs on first composition and whenever that flag
    // flips. Whether a sheet actually opens is decided inside showFilterSheetIfVisible from the
    // holder's current value.
    LaunchedEffect(uiState.showFilterBottomSheet) {
        showFilterSheetIfVisible(bottomSheetManager, uiStateHolder, viewModel)
    }

    // Handle bottom sheet state changes
    LaunchedEffect(isBottomSheetVisible) {
        // Reports every visibility change, including the first composition with false, so the view
        // model always knows whether a sheet is open. The manager's value now: a screen re-created
        // with its sheet closed has just shown it again (the effect above).
        viewModel.onBottomSheetVisible(bottomSheetManager.visible.value)
    }

    // The comparison is written as == true, so both null and false do nothing. The sheet is hidden
    // before onBottomSheetClosed is called, so the view model is told only after the hide has been
    // requested.
    LaunchedEffect(uiState.closeBottomSheet) {
        if (uiState.closeBottomSheet == true) {
            bottomSheetManager.hide()
            viewModel.onBottomSheetClosed()
        }
    }

    // Its sheets (filters, export, details) open in the app's bottom sheet, hosted here as TagsScreen hosts its own.
    GlobalYekanBottomSheetHost(bottomSheetManager) {
        // The scaffold's content lambda receives its inner padding as it. The Column below applies
        // that padding so the chips start below the top bar.
        EdgeToEdgeScaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    // While searching, the title is the unified search's field.
                    title = {
                        if (isSearchActive) {
                            // The field shows uiState.searchQuery, and each edit goes to
                            // viewModel.search. The text on screen therefore changes only after
                            // the view model updates the query in its state.
                            TextField(uiState.searchQuery, viewModel::search, Modifier.fillMaxWidth(), singleLine = true,
                                placeholder = { Text(stringResource(R.string.search)) })
                        } else {
                            Text(stringResource(R.string.filter))
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = goBack) {
                            Icon(Icons.Rounded.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = {
                            bottomSheetManager.show(null, exportSheet(viewModel, bottomSheetManager))
                        }) {
                            // The export sheet is built fresh by exportSheet on each click and
                            // wired to this view model and manager.
                            Icon(Icons.Rounded.FileDownload, contentDescription = null)
                        }
                    }
                )
            },
            floatingActionButton = {
                FloatingActionButton(onClick = { viewModel.toggleSearch() }) {
                    // One button both enters and leaves search. toggleSearch flips the mode, and
                    // isSearching in the new state switches the title and the body.
                    Icon(Icons.Rounded.Search, contentDescription = stringResource(R.string.search))
                }
            },
            floatingActionButtonPosition = YekanFabPosition()
        ) {
            // it is the scaffold's content padding. Without it the chip strip would sit under the
            // top bar.
            Column(modifier = Modifier.padding(it)) {
                // The removal callbacks pass only an id, for example a wallet's id, and the view
                // model drops that id from its selection. hasActiveFilters is given the search
                // flag here, and the section uses it only to decide whether to draw its top
                // border.
                FilterChipsSection(
                    backgroundColor = null,
                    uiState = uiState,
                    hasActiveFilters = isSearchActive,
                    onShowFilters = { viewModel.showFilterOptions() },
                    onRemoveWallet = { walletId -> viewModel.removeWalletFilter(walletId) },
                    onRemoveCategory = { categoryId -> viewModel.removeCategoryFilter(categoryId) },
                    onRemoveTag = { tagId -> viewModel.removeTagFilter(tagId) },
                    onRemovePerson = { personId -> viewModel.removePersonFilter(personId) },
                    onShowDatePicker = {},
                    onClearDuplicates = { viewModel.clearDuplicateFilter() }
                )
                // While searching, the banner and grouped list are not composed at all, and their
                // scroll positions are not kept.
                if (isSearchActive) {
                    SearchResultsList(
                        searchResults = uiState.searchResults,
                        searchQuery = uiState.searchQuery,
                        showTxnsDetails = { result -> viewModel.onSearchResultSelected(result) },
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    // A date filter counts as present when either bound is set. For example, only
                    // fromDate set gives hasDateFilter true, and the banner shows a "from" form of
                    // the date.
                    FilterInfoBanner(
                        hasDateFilter = uiState.fromDate != null || uiState.toDate != null,
                        isFindingDuplicates = uiState.isFindingDuplicates,
                        startDate = uiState.fromDate,
                        endDate = uiState.toDate
                    )
                    // hasActiveFilters here counts any selected wallet, category, tag or person,
                    // or either date bound. Duplicate mode alone leaves it false. For example, one
                    // selected tag and no dates gives true.
                    GroupedTransactionList(
                        groupedItems = uiState.groupedTransactions,
                        showTxnsDetails = { transaction ->
                            showTransactionDetails(
                                context = context,
                                showDeleteDialog = showDeleteDialog,
                                selectedTransactionForDelete = selectedTransactionForDelete,
                                uiState = uiStateHolder,
                                transaction = transaction,
                                viewModel = viewModel,
                                bottomSheetManager = bottomSheetManager,
                                onNavigateToAddTransaction = onNavigateToAddTransaction,
                                canViewAttachments = canViewAttachments,
                                canUpdate = canUpdate,
                                canDelete = canDelete
                            )
                        },
                        onAddExecuted = onNavigateToAddTransaction,
                        hasActiveFilters = uiState.selectedWallets.isNotEmpty() ||
                            uiState.selectedCategories.isNotEmpty() ||
                            uiState.selectedTags.isNotEmpty() ||
                            uiState.selectedPersons.isNotEmpty() ||
                            uiState.fromDate != null || uiState.toDate != null,
                        modifier = Modifier.fillMaxSize(),
                        canUpdate = canUpdate,
                        canDelete = canDelete,
                        startDate = uiState.fromDate,
                        endDate = uiState.toDate
                    )
                }
            }
        }
    }

    // Snackbar manager
    GlobalYekanSnackbarHost(snackbarManager)

    // Confirmation dialog for deletion
    if (canDelete && showDeleteDialog.value && selectedTransactionForDelete.value != null) {
        // The dialog appears only when three things hold: the user may delete, the flag is set and
        // a target is chosen. Cancelling and confirming both clear the flag and the target.
        // Confirm reads the target through let, so a null target skips delete but still closes the
        // dialog.
        YekanDialog(
            onDismissRequest = {
                showDeleteDialog.value = false
                selectedTransactionForDelete.value = null
            },
            title = stringResource(R.string.delete_transaction),
            content = { Text(stringResource(R.string.delete_transaction_confirmation)) },
            confirmText = stringResource(R.string.remove),
            onConfirm = {
                selectedTransactionForDelete.value?.let { transaction ->
                    viewModel.delete(transaction)
                }
                showDeleteDialog.value = false
                selectedTransactionForDelete.value = null
            }
        )
    }
}

/**
 * Builds a one-line caption from two inputs, whether a date range is set and whether duplicate
 * mode is on, which gives four cases. The date text is added in brackets only when the caption
 * mentions a date range.
 */
@Composable
fun FilterInfoBanner(
    hasDateFilter: Boolean,
    isFindingDuplicates: Boolean,
    startDate: Long?,
    endDate: Long?
) {
    // Three outcomes for the date text. Both bounds give "start - end", one bound gives the
    // localized "from" or "to" word followed by that date, and neither gives "". Each date is
    // formatted with formatDateForLanguageChip.
    val dateText = if (startDate != null && endDate != null) {
        "${formatDateForLanguageChip(startDate)} - ${
            formatDateForLanguageChip(
                endDate
            )
        }"
    } else if (startDate != null) {
        "${stringResource(R.string.from)} ${formatDateForLanguageChip(startDate)}"
    } else if (endDate != null) {
        "${stringResource(R.string.to)} ${formatDateForLanguageChip(endDate)}"
    } else ""

    // The cases are checked in order, and the last branch means dates and duplicates together. For
    // example, a from date plus duplicate mode gives the duplicate_banner text followed by " (from
    // <date>)".
    val infoText = when {
        !hasDateFilter && !isFindingDuplicates -> stringResource(R.string.no_filters_applied)
        !hasDateFilter && isFindingDuplicates -> stringResource(R.string.filter_duplicate_banner)
        hasDateFilter && !isFindingDuplicates ->
            stringResource(R.string.filter_active_banner) + (if (dateText.isNotEmpty()) " ($dateText)" else "")

        else ->
            stringResource(R.string.duplicate_banner) + (if (dateText.isNotEmpty()) " ($dateText)" else "")
    }

    // Only the duplicates-without-dates case gets a light primary tint. Every other case uses a
    // faint onSurface background.
    val backgroundColor = when {
        !hasDateFilter && isFindingDuplicates -> MaterialTheme.colors.primary.copy(alpha = 0.1f)
        else -> MaterialTheme.colors.onSurface.copy(alpha = 0.05f)
    }

    val iconColor = when {
        !hasDateFilter && isFindingDuplicates -> MaterialTheme.colors.primary
        else -> MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
    }

    // The Row holds a single weighted Text, so the caption takes the full width and wraps inside
    // the 16dp horizontal padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(16.dp, 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = infoText,
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * The chip's own onClick is empty. Only the 16dp close icon is clickable and calls onRemove, so
 * tapping the label does nothing. The white, translucent colors assume the strip's primary or dark
 * background.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterChip(
    label: String, icon: ImageVector, onRemove: () -> Unit
) {
    Chip(
        onClick = {},
        colors = ChipDefaults.chipColors(
            backgroundColor = Color.White.copy(alpha = 0.2f),
            contentColor = Color.White
        ),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.3f)),
        modifier = Modifier.height(35.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = icon,
                contentDescription = null,
            )
            Text(label)
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onRemove() }
            )
        }
    }
}

/**
 * Shows only the number of selected filters. The whole chip is clickable and opens the filter
 * options through onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterActionChip(
    count: Int,
    onClick: () -> Unit
) {
    Chip(
        onClick = onClick,
        colors = ChipDefaults.chipColors(
            backgroundColor = Color.White.copy(alpha = 0.2f),
            contentColor = Color.White
        ),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.3f)),
        modifier = Modifier.height(35.dp)
    ) {
        Text(count.toString())
    }
}

/**
 * The caller's modifier comes first and height(35.dp) is chained after it, so this chip keeps the
 * same 35dp height as the other chips in the strip.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountInfoChip(
    name: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Chip(
        onClick = onClick,
        colors = ChipDefaults.chipColors(
            backgroundColor = Color.White.copy(alpha = 0.2f),
            contentColor = Color.White
        ),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.3f)),
        modifier = modifier.height(35.dp)
    ) {
        Row {
            Icon(
                imageVector = icon,
                contentDescription = null,
            )
            Text(name)
        }
    }
}

/**
 * With this annotation, Java callers see the function as FilterScreenContent. Kotlin callers still
 * use FilterChipsSection.
 */
@JvmName("FilterScreenContent")
@Composable
fun FilterChipsSection(
    backgroundColor: Color?,
    uiState: FilterUiState,
    hasActiveFilters: Boolean,
    onShowFilters: () -> Unit,
    onRemoveWallet: (String) -> Unit,
    onRemoveCategory: (String) -> Unit,
    onRemoveTag: (String) -> Unit,
    onRemovePerson: (String) -> Unit,
    onShowDatePicker: () -> Unit,
    onClearDuplicates: () -> Unit
) {
    // In dark theme the strip uses a fixed color instead of the theme's primary color, so the
    // white chips stay readable.
    val primaryBackgroundColor =
        if (isDarkTheme()) Color(0xFF1E1E1E) else MaterialTheme.colors.primary

    // The border modifier is applied before background and padding, and only when hasActiveFilters
    // is false. The end padding is 0 so the chip row can scroll to the screen edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (!hasActiveFilters) Modifier.appSettingsBorder() else Modifier)
            .background(primaryBackgroundColor)
            .padding(
                start = 12.dp,
                top = 2.dp,
                end = 0.dp,
                bottom = 12.dp
            )
    ) {
        // Chips are collected as composable lambdas on every recomposition and then drawn in list
        // order: the count chip, the account, wallets, categories, tags, persons, dates, and
        // finally duplicates.
        val chips = ArrayList<@Composable () -> Unit>()
        chips.add {
            // The count covers only the four selection lists. For example, two wallets and one tag
            // give 3. The account, the dates and duplicate mode add nothing.
            FilterActionChip(
                count = uiState.selectedWallets.size + uiState.selectedCategories.size +
                    uiState.selectedTags.size + uiState.selectedPersons.size,
                onClick = onShowFilters
            )
        }
        val account = uiState.selectedAccount
        if (account != null) {
            chips.add {
                // The account chip has no remove action. Tapping it opens the filter options, the
                // same as the count chip.
                AccountInfoChip(account.name, Icons.Rounded.AccountCircle, onShowFilters)
            }
        }
        // Each selected id is looked up in the matching available list. An id with no match gets
        // no chip but is still counted above. For example, three selected wallets with one unknown
        // id show two chips and a count of 3.
        for (walletId in uiState.selectedWallets) {
            val wallet = uiState.availableWallets.firstOrNull { it.id == walletId }
            if (wallet != null) {
                chips.add {
                    FilterChip(wallet.name, Icons.Rounded.AccountBalanceWallet) { onRemoveWallet(walletId) }
                }
            }
        }
        for (categoryId in uiState.selectedCategories) {
            val category = uiState.availableCategories.firstOrNull { it.id == categoryId }
            if (category != null) {
                chips.add {
                    FilterChip(category.name, Icons.Rounded.Category) { onRemoveCategory(categoryId) }
                }
            }
        }
        for (tagId in uiState.selectedTags) {
            val tag = uiState.availableTags.firstOrNull { it.id == tagId }
            if (tag != null) {
                chips.add {
                    FilterChip(tag.name, Icons.Rounded.Tag) { onRemoveTag(tagId) }
                }
            }
        }
        for (personId in uiState.selectedPersons) {
            val person = uiState.availablePersons.firstOrNull { it.id == personId }
            if (person != null) {
                chips.add {
                    // People are labelled by full_name, while the other kinds use name.
                    FilterChip(person.full_name, Icons.Rounded.Person) { onRemovePerson(personId) }
                }
            }
        }
        val startDate = uiState.fromDate
        val endDate = uiState.toDate
        // Dates get a single non-removable chip, even when only one bound is set. Its text follows
        // the same three forms used in FilterInfoBanner.
        if (startDate != null || endDate != null) {
            val dateText = if (startDate != null && endDate != null) {
                "${formatDateForLanguageChip(startDate)} - ${formatDateForLanguageChip(endDate)}"
            } else if (startDate != null) {
                "${stringResource(R.string.from)} ${formatDateForLanguageChip(startDate)}"
            } else if (endDate != null) {
                "${stringResource(R.string.to)} ${formatDateForLanguageChip(endDate)}"
            } else ""
            chips.add {
                NonRemovableFilterChip(dateText, Icons.Rounded.DateRange)
            }
        }
        // Duplicate mode gets a removable chip whose close icon calls onClearDuplicates.
        if (uiState.isFindingDuplicates) {
            chips.add {
                FilterChip(stringResource(R.string.duplicates), Icons.Rounded.ContentCopy, onClearDuplicates)
            }
        }

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 4.dp)
        ) {
            // Items are keyed by position only, so a chip's remembered state can move to a
            // different chip when earlier chips are added or removed.
            items(chips) { chip -> chip() }
        }
    }
}

/**
 * groupedItems is typed List<Any>, and each element is passed unchanged to TransactionGroupItem,
 * which decides how to draw it. An empty list shows a no-results panel instead of the list.
 */
@Composable
fun GroupedTransactionList(
    groupedItems: List<Any>,
    showTxnsDetails: (TransactionItem) -> Unit,
    onAddExecuted: (String) -> Unit,
    hasActiveFilters: Boolean,
    modifier: Modifier,
    canUpdate: Boolean,
    canDelete: Boolean,
    startDate: Long?,
    endDate: Long?
) {
    // The empty state means no matching groups. It is centered in the given modifier, which the
    // screen sets to fill the remaining space.
    if (groupedItems.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Icon(
                    Icons.Rounded.SearchOff,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
                )
                Text(
                    stringResource(R.string.no_results_for_this_filter),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.h6
                )
                Text(
                    stringResource(R.string.adjust_filter_to_see_results),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.body2
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The suggestion box is 85% of the column's width and has a tinted, rounded
                // background drawn before its padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.85f)
                        .background(
                            MaterialTheme.colors.primary.copy(alpha = 0.08f),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        Icons.Rounded.TipsAndUpdates,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colors.primary
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            stringResource(R.string.suggestions),
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.8f),
                            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // The line height is derived from the caption size, for example a 12sp
                        // caption gets 18sp lines.
                        Text(
                            stringResource(R.string.try_using_search_or_other_filters),
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                            lineHeight = MaterialTheme.typography.caption.fontSize * 1.5,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }
        }
    } else {
        // The 120dp bottom padding lets the last group scroll up past the floating search button.
        LazyColumn(
            contentPadding = PaddingValues(bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            modifier = modifier
        ) {
            // Every group receives the same filter flag, permissions and date bounds. Taps on a
            // transaction go to showTransactionDetails, and add requests go to navigation.
            items(groupedItems) { group ->
                TransactionGroupItem(
                    group = group,
                    hasActiveFilters = hasActiveFilters,
                    canUpdate = canUpdate,
                    canDelete = canDelete,
                    startDate = startDate,
                    endDate = endDate,
                    onTransactionClick = showTxnsDetails,
                    onAddTransaction = onAddExecuted
                )
            }
        }
    }
}

/**
 * This is a plain function called from click handlers, not a composable. Attachments are requested
 * first, and only when the user may view them. Then the sheet opens with details content built
 * from the shared dialog state, the state holder and the permission flags.
 */
fun showTransactionDetails(
    context: Context,
    showDeleteDialog: MutableState<Boolean>,
    selectedTransactionForDelete: MutableState<TransactionItem?>,
    uiState: State<FilterUiState>,
    transaction: TransactionItem,
    viewModel: FilterViewModel,
    bottomSheetManager: YekanBottomSheetManager,
    onNavigateToAddTransaction: (String) -> Unit,
    canViewAttachments: Boolean,
    canUpdate: Boolean,
    canDelete: Boolean
) {
    if (canViewAttachments) {
        // Loading starts before the sheet is shown, so the details content can find the
        // attachments in the view model's state.
        viewModel.loadAttachmentsForTransaction(transaction.transaction.id)
    }

    bottomSheetManager.show(null) {
        TransactionDetailsContent(
            context, showDeleteDialog, selectedTransactionForDelete, uiState, transaction, viewModel,
            bottomSheetManager, { onNavigateToAddTransaction(it.transaction.id) }, canUpdate, canDelete, canViewAttachments
        ).Content()
    }
}

/**
 * icon is a drawable resource id loaded with painterResource. The surface is clipped to 12dp
 * before clickable, so the ripple follows the rounded corners.
 */
@Composable
fun ExportOptionItem(
    icon: Int, title: String, subtitle: String, onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() },
        color = MaterialTheme.colors.surface,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(16.dp, 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(title)
                Text(subtitle)
            }
        }
    }
}

/**
 * Closing the sheet goes through onDismiss. Each of the four export callbacks goes straight to its
 * row's onClick.
 */
@Composable
fun ExportOptionsBottomSheet(
    onDismiss: () -> Unit,
    onExportExcel: () -> Unit,
    onExportCsv: () -> Unit,
    onExportPdf: () -> Unit,
    onExportJson: () -> Unit
) {
    // All the options share one icon; the title and subtitle tell them apart.
    YekanBottomSheet(
        title = stringResource(R.string.export_title),
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.create()
    ) {
        Column {
            ExportOptionItem(
                icon = R.drawable.ic_export,
                title = stringResource(R.string.export_excel),
                subtitle = stringResource(R.string.export_excel_desc),
                onClick = onExportExcel
            )

            ExportOptionItem(
                icon = R.drawable.ic_export,
                title = stringResource(R.string.export_csv),
                subtitle = stringResource(R.string.export_csv_desc),
                onClick = onExportCsv
            )

            ExportOptionItem(
                icon = R.drawable.ic_export,
                title = stringResource(R.string.export_pdf),
                subtitle = stringResource(R.string.export_pdf_desc),
                onClick = onExportPdf
            )

            ExportOptionItem(
                icon = R.drawable.ic_export,
                title = stringResource(R.string.export_json),
                subtitle = stringResource(R.string.export_json_desc),
                onClick = onExportJson
            )
        }
    }
}

/**
 * Has its own empty state, separate from the filter list's. A tap passes the whole SearchResult to
 * showTxnsDetails, which the screen forwards to onSearchResultSelected.
 */
@Composable
fun SearchResultsList(
    searchResults: List<SearchResult>,
    searchQuery: String,
    showTxnsDetails: (SearchResult) -> Unit,
    modifier: Modifier
) {
    if (searchResults.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    Icons.Rounded.SearchOff,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
                )
                Text(
                    stringResource(R.string.no_results_found),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    stringResource(R.string.try_different_search),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.4f),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    } else {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each row's click lambda captures its own result, so the callback receives the item
            // that was tapped.
            items(searchResults) { result ->
                SearchResultItem(result, searchQuery) { showTxnsDetails(result) }
            }
        }
    }
}

/**
 * Shows the result's title, with the current query text as a second line. The card is clipped
 * before clickable so the ripple matches its 12dp corners.
 */
@Composable
fun SearchResultItem(
    searchResult: SearchResult,
    searchQuery: String,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            Text(searchResult.title)
            Text(searchQuery)
        }
    }
}

/**
 * Looks like the other chips but has no close icon, and its onClick is empty. The strip uses it
 * for the date range, which cannot be removed from a chip.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NonRemovableFilterChip(
    label: String,
    icon: ImageVector
) {
    Chip(
        onClick = {},
        colors = ChipDefaults.chipColors(
            backgroundColor = Color.White.copy(alpha = 0.2f),
            contentColor = Color.White
        ),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.3f)),
        modifier = Modifier.height(35.dp)
    ) {
        Row {
            Icon(
                imageVector = icon,
                contentDescription = null,
            )
            Text(label)
        }
    }
}

/** Compiled-form names of the chips above, as the chip lambdas call them. */
@Composable
fun filterChip(text: String, icon: ImageVector, onClick: () -> Unit) = FilterChip(text, icon, onClick)

/**
 * A null modifier falls back to the empty Modifier before it reaches AccountInfoChip.
 */
@Composable
fun accountInfoChip(name: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier?) =
    AccountInfoChip(name, icon, onClick, modifier ?: Modifier)

/**
 * The arguments arrive as icon, then title, and are swapped into label, then icon.
 */
@Composable
fun nonRemovableFilterChip(icon: ImageVector, title: String) = NonRemovableFilterChip(title, icon)

/**
 * Takes onClick before count and forwards them in FilterActionChip's order.
 */
@Composable
fun filterActionChip(onClick: () -> Unit, count: Int) = FilterActionChip(count, onClick)

/** The filter screen as the main graph's route shows it. */
@Composable
fun filterScreen(
    walletId: String?,
    onBack: () -> Unit,
    onFilterDone: (String) -> Unit,
    onCategoryClick: ((String) -> Unit)?,
    onOwnerClick: ((String) -> Unit)?
) = FilterScreen(walletId ?: "", onBack, onFilterDone)

/** The day and time picker a filter date page shows, starting from [currentTimePart]; Cancel goes back to the filters. */
@Composable
fun dateTimePickerContent(currentTimePart: Long?, onDateTimeSelected: (Long, String, String) -> Unit) {
    // The dispatcher is null when no owner is provided. In that case the Cancel action does
    // nothing.
    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The chosen date is passed on as it is, while the hour and minute are converted to strings
    // before onDateTimeSelected.
    DateTimePickerBottomSheet(stringResource(R.string.date_interval), currentTimePart, { back?.onBackPressed() }) { date, hour, minute ->
        onDateTimeSelected(date, hour.toString(), minute.toString())
    }
}

/** The export choices as the top bar's export button shows them in the sheet. */
fun exportSheet(viewModel: FilterViewModel, bottomSheetManager: YekanBottomSheetManager): @Composable () -> Unit = {
    ExportOptionsBottomSheet(
        onDismiss = { bottomSheetManager.hide() },
        onExportExcel = { viewModel.exportToExcel() },
        onExportCsv = { viewModel.exportToCsv() },
        onExportPdf = { viewModel.exportToPdf() },
        onExportJson = { viewModel.exportToJson() }
    )
}
