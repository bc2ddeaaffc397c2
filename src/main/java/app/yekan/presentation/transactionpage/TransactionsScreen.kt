/*
 * Renders the transactions screen as a pager of month pages fed by TransactionsViewModel's state
 * flow, with a shimmer while loading, a compact empty state and a delete confirmation dialog.
 * TransactionScreen collects state from three view models and derives permission flags from the
 * active account's capabilities. It then keeps the pager and the view model in step through two
 * LaunchedEffects: one runs scrollToSelectedMonth when the tab list changes, and one reports pager
 * movement back. The selected transaction and the delete-dialog flag are remembered MutableState
 * objects passed by reference to the body and the delete action, so those helpers can change them
 * and recompose this screen.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.yekan.R
import app.yekan.data.models.TransactionItem
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.TransactionListShimmer
import app.yekan.ui.components.YekanDialog
import app.yekan.ui.components.edgeToEdgeScaffold
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager

/**
 * Compact empty state when there are no transactions
 */
@Composable
fun EmptyTransactionsState() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 80dp circle minus 20dp of icon padding on each side leaves a 40dp area for the icon
        // (80 − 2 × 20 = 40).
        Surface(
            modifier = Modifier.size(80.dp),
            shape = CircleShape,
            color = MaterialTheme.colors.primary.copy(alpha = 0.1f)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_receipt_outlined),
                contentDescription = null,
                modifier = Modifier.padding(20.dp),
                tint = MaterialTheme.colors.primary.copy(alpha = 0.6f)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.no_transactions_in_period),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.h6
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.no_transactions_try_adjusting),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Loading shimmer with skeletal structure
 */
@Composable
fun LoadingSection() {
    app.yekan.ui.components.TransactionListShimmer(modifier = Modifier.fillMaxSize())
}

@Composable
fun MonthContentPage(
    state: ReportsUiState,
    tab: MonthTab,
    onTransactionGroupClick: (TransactionGroup) -> Unit,
    onTransactionClick: (TransactionItem) -> Unit
) {
    // Only a flip of isLoading triggers the 300ms fade. Other state changes recompose inside the
    // current branch without animating. During the fade, the outgoing branch keeps its old
    // isLoading value.
    Crossfade(
        targetState = state.isLoading,
        animationSpec = tween(300),
        label = "content_crossfade"
    ) { isLoading ->
        MonthContentPageBody(state, onTransactionGroupClick, onTransactionClick)(isLoading)
    }
}

@OptIn(ExperimentalFoundationApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun TransactionScreen(
    modifier: Modifier = Modifier,
    viewModel: TransactionsViewModel = hiltViewModel(),
    capabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel(),
    onTransactionAction: (String) -> Unit,
    onTransactionSelected: (String) -> Unit,
    onFilterClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // The State holder is kept alongside the delegated value because helpers such as
    // scrollToSelectedMonth and the body receive it and read the current value when they run,
    // rather than a copy captured at this composition.
    val uiStateHolder = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val activeCapabilities by capabilitiesViewModel.capabilities.collectAsStateWithLifecycle()
    // These flags are recomputed on every recomposition from the collected capabilities, so a
    // change of account capabilities shows or hides actions at once. canDeleteTransaction also
    // gates the dialog at the bottom.
    val canUpdateTransaction = activeCapabilities.hasPermission("update " + "transaction")
    val canDeleteTransaction = activeCapabilities.hasPermission("delete " + "transaction")
    
    // Capability for viewing linked data
    val canViewPerson = activeCapabilities.hasPermission("view " + "person")
    val canViewAttachment = activeCapabilities.hasPermission("view " + "attachment")
    
    // Component managers
    val snackbarManager = rememberYekanSnackbarManager()
    val bottomSheetManager = rememberYekanBottomSheetManager()

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val settingsState = hiltViewModel<SettingsViewModel>().uiState.collectAsStateWithLifecycle()

    // These are held as MutableState objects rather than only as delegated vars so they can be
    // handed to TransactionScreenBody and DeleteTransactionAction, which need to write them.
    val selectedTransactionState = remember { mutableStateOf<TransactionItem?>(null) }
    var selectedTransaction by selectedTransactionState
    val showDeleteDialogState = remember { mutableStateOf(false) }
    var showDeleteDialog by showDeleteDialogState

    // Calculate initial page to show current month if available, otherwise center the list
    val initialPage = if (uiState.monthTabs.isNotEmpty()) {
        // Example: with 5 tabs and none marked current, the pager starts at 5 / 2 = 2. With no
        // tabs it starts at 0. The pager only uses this value when its state is first created.
        val currentMonthIndex = uiState.monthTabs.indexOfFirst { it.isCurrentMonth }
        if (currentMonthIndex >= 0) {
            // Current month found, start there
            currentMonthIndex
        } else {
            // Current month not in range, center the list
            uiState.monthTabs.size / 2
        }
    } else {
        0
    }

    // Pager state for month paging
    val pagerState = rememberPagerState(
        initialPage = initialPage, pageCount = { uiState.monthTabs.size })

    // Sync pager state to selected month tab
    val selectedTab = uiState.monthTabs.firstOrNull()
    // This effect restarts whenever the first tab's id or the number of tabs changes. Changes that
    // keep both the same do not re-run scrollToSelectedMonth.
    LaunchedEffect(selectedTab?.id, uiState.monthTabs.size) {
        scrollToSelectedMonth(pagerState, uiStateHolder)
    }

    // Update current page when pager changes
    LaunchedEffect(pagerState) {
        // The key is the pager state itself, so this effect starts once and keeps running for as
        // long as that pager state lives.
        PagerSelectionEffect(pagerState, viewModel)()
    }

    // Error handling
    uiState.error?.let { error ->
        LaunchedEffect(error) {
            // Keyed on the error value, so an equal error does not show its snackbar again, and a
            // new error cancels the previous effect before starting its own.
            MutationErrorEffect(snackbarManager, context, error, viewModel)()
        }
    }

    // The scaffold's content lambda passes its padding values through as the last argument, so the
    // pager content can avoid the top bar.
    // The daily summary and detail sheets open in this screen's own sheet host.
    GlobalYekanBottomSheetHost(bottomSheetManager) {
    edgeToEdgeScaffold(
        modifier = modifier,
        topBar = { TransactionToolbarContent(onFilterClick, onBackClick, settingsState)() },
        content = {
            TransactionScreenBody(
                pagerState,
                uiStateHolder,
                scope,
                viewModel,
                bottomSheetManager,
                canViewAttachment,
                onTransactionSelected,
                canUpdateTransaction,
                canDeleteTransaction,
                canViewPerson,
                onTransactionAction,
                context,
                selectedTransactionState,
                showDeleteDialogState,
            )(it)
        },
    )
    }

    // Snackbar host
    GlobalYekanSnackbarHost(snackbarManager = snackbarManager)

    // All three conditions must hold. If delete permission is lost while the flag is set, the
    // dialog disappears even though showDeleteDialog and the selection stay as they were.
    if (canDeleteTransaction && showDeleteDialog && selectedTransaction != null) {
        // Both dismiss paths clear the flag and the selection together, so the next delete request
        // starts without a stale transaction.
        YekanDialog(
            onDismissRequest = {
                showDeleteDialog = false
                selectedTransaction = null
            },
            title = stringResource(id = R.string.confirm_delete_transaction),
            onConfirm = DeleteTransactionAction(selectedTransactionState, viewModel, showDeleteDialogState),
            confirmText = stringResource(id = R.string.delete),
            onDismissButton = {
                showDeleteDialog = false
                selectedTransaction = null
            },
            isDestructive = true
        ) {
            // TransactionTitle returns a function that is applied to the dialog content's receiver
            // scope, so the title renders inside the dialog body above the warning text.
            TransactionTitle(selectedTransactionState)(this)
            Text(stringResource(id = R.string.message_cannot_be_undone))
        }
    }
}
