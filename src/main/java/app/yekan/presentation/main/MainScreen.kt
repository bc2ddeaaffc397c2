/*
 * Builds the app's main screen: a navigation host with a bottom bar, and on top of it full-screen
 * overlays for plans, categories, tags, persons, accounts, wallets, import/export, sharing, PIN
 * setup and initial sync. Each overlay is switched on by a boolean flag held in MainScreen, and an
 * if/else chain draws only the first flag that is set; the navigation host and its bar are drawn
 * only when none is set. Callbacks passed to MainNavHost and to each overlay flip these flags, so
 * moving between overlays means clearing one flag and setting the next. Outside requests (a
 * pending account, a pending route, an add-transaction request, a billing return) arrive as
 * parameters or flows, and LaunchedEffect blocks turn them into flag changes or navigation. The
 * file also holds the tools tab with its summary cards, an active-account picker shown through a
 * shared bottom sheet manager, and the tab navigation helper the bottom bar uses.
 */
package app.yekan.presentation.main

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.ListAlt
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.yekan.LocalSnackbarManager
import app.yekan.R
import app.yekan.billing.BillingReturnBus
import app.yekan.data.models.AccountType
import app.yekan.data.models.Category
import app.yekan.data.repository.obligations.ObligationStatus
import app.yekan.data.repository.savings.SavingsGoalStatus
import app.yekan.presentation.accounts.AccountDetailScreen
import app.yekan.presentation.accounts.AccountViewModel
import app.yekan.presentation.accounts.AccountsScreen
import app.yekan.presentation.accounts.ShareAccountScreen
import app.yekan.presentation.billing.PlansScreen
import app.yekan.presentation.categories.CategoriesScreen
import app.yekan.presentation.categories.SubcategoriesScreen
import app.yekan.presentation.importexport.ImportExportScreen
import app.yekan.presentation.obligations.ObligationsViewModel
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.presentation.persons.PersonDetailScreen
import app.yekan.presentation.persons.PersonsScreen
import app.yekan.presentation.pin.PinSetupScreen
import app.yekan.presentation.savings.SavingsGoalsViewModel
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.presentation.sync.InitialSyncProgressScreen
import app.yekan.presentation.sync.InitialSyncProgressViewModel
import app.yekan.presentation.tags.TagsScreen
import app.yekan.presentation.transactions.TempTransactionsViewModel
import app.yekan.presentation.wallets.WalletsScreen
import app.yekan.ui.components.EdgeToEdgeScaffold
import app.yekan.ui.components.EdgeToEdgeTitleScaffold
import app.yekan.ui.components.SelectionBottomSheet
import app.yekan.ui.components.SelectionItem
import app.yekan.ui.components.YekanDialog
import app.yekan.ui.components.GlobalYekanSnackbarHost
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.rememberYekanBottomSheetManager
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.ui.utils.getNavigationBarHeight

/**
 * Picker for the active account, drawn inside the sheet that MainScreen's showAccountSwitcher
 * opens. It draws nothing while the account list is empty. Picking the account that is already
 * active only dismisses the sheet. Picking another one asks SettingsViewModel to switch, then
 * reports the new id, then dismisses, in that order. onInitialSyncRequired is handed on to the
 * switch so MainScreen can open the initial sync screen for that account.
 */
@Composable
private fun ActiveAccountSelectionBottomSheet(
    onDismiss: () -> Unit,
    onInitialSyncRequired: (String) -> Unit,
    onAccountSwitched: (String) -> Unit,
) {
    // Both view models are fetched through Hilt, so they are shared with any other caller in the
    // same owner scope.
    val accountViewModel: AccountViewModel = hiltViewModel()
    val accountUiState by accountViewModel.uiState.collectAsState()
    val settingsViewModel: SettingsViewModel = hiltViewModel()
    val context = LocalContext.current
    // This snackbar manager is created here and remembered by this composable, not taken from
    // MainScreen, and it is what the account switch reports through.
    val snackbarManager = rememberYekanSnackbarManager()
    // The empty check uses accounts, but the rows are built from accountsWithRoles, so rows only
    // appear once both lists are filled.
    if (accountUiState.accounts.isNotEmpty()) {
        val title = stringResource(R.string.select_active_account)
        // Each row keeps the account id as its selection id, so the currently active account is
        // marked by matching selectedId against these ids.
        val items = accountUiState.accountsWithRoles.map { accountWithRole ->
            val accountTypeLabel = stringResource(
                if (accountWithRole.account.accountType == AccountType.BUSINESS) R.string.account_type_business else R.string.account_type_personal
            )
            // The subtitle joins type and role with a bullet, for example a business account the
            // user owns reads as the business label, a bullet, then the owner label.
            val roleLabel = if (accountWithRole.isOwner) {
                stringResource(R.string.role_owner)
            } else {
                stringResource(R.string.role_member)
            }
            SelectionItem(
                id = accountWithRole.account.id,
                title = accountWithRole.account.name,
                subtitle = "$accountTypeLabel \u2022 $roleLabel",
            )
        }
        // Null when no account is active, in which case no row is marked as selected.
        val selectedId = accountUiState.activeAccount?.id
        SelectionBottomSheet(
            title,
            items,
            selectedId,
            { selectedItem: SelectionItem ->
                if (selectedItem.id != accountUiState.activeAccount?.id) {
                    // The switch is only asked for here; its result and any initial sync are
                    // reported later through the snackbar manager and onInitialSyncRequired.
                    settingsViewModel.switchActiveAccount(
                        selectedItem.id,
                        context,
                        snackbarManager,
                        onInitialSyncRequired,
                    )
                    // In MainScreen this and onDismiss both hide the sheet, so a real switch hides
                    // it twice; a repeated hide is expected to do nothing more.
                    onAccountSwitched(selectedItem.id)
                }
                onDismiss()
            },
            onDismiss,
            false,
            null,
        )
    }
}

/**
 * Bottom bar wrapper that reads the current destination from the back stack state, so it
 * recomposes on every navigation and the selected tab follows the route. Tab clicks go through
 * navigateToTab. targetAmountSign is passed as the temporary-transaction count and
 * isCobracticTargetAmountSign decides whether the add button is shown.
 */
@Composable
fun BottomNavigationBarWithFab(
    navController: NavController,
    onNavigateToSettings: () -> Unit,
    targetAmountSign: Int,
    isCobracticTargetAmountSign: Boolean,
    modifier: Modifier = Modifier,
) {
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination

    // Mirror the layout direction for the bottom navigation bar
    val originalLayoutDirection = LocalLayoutDirection.current
    // Despite the name, this holds the opposite of the current direction: a left-to-right layout
    // yields right-to-left and the reverse, so the tab order is mirrored against the rest of the
    // screen.
    val ltrLayoutDirection = when (originalLayoutDirection) {
        LayoutDirection.Ltr -> LayoutDirection.Rtl
        LayoutDirection.Rtl -> LayoutDirection.Ltr
    }

    // The flipped direction reaches only BottomNavigation and what it draws; the rest of the
    // screen keeps the original direction.
    CompositionLocalProvider(
        LocalLayoutDirection provides ltrLayoutDirection
    ) {
        BottomNavigation(
            modifier = modifier,
            currentDestination = currentDestination,
            onNavigationItemClick = { route -> navigateToTab(navController, route) },
            showAddButton = isCobracticTargetAmountSign,
            tempTransactionsCount = targetAmountSign,
        )
    }
}

/**
 * Tools card that shows the number of obligations that are not settled, counted by ToolsScreen.
 * The card and both icons have no content description, so a screen reader announces only the
 * texts. Padding comes before clickable, so the 12dp side margins do not react to touches.
 */
@Composable
private fun DebtsReceivablesCard(
    pendingCount: Int,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        elevation = 2.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.ReceiptLong,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        "بدهیها و طلبها",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The count is put in front of fixed label text, so zero still renders as a
                    // line with 0 in it.
                    Text(
                        "$pendingCount بدهی یا طلب دارای پرداخت باز",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // Trailing arrow drawn as a plain icon; it takes no clicks of its own because the
            // whole card is clickable.
            Icon(
                Icons.Default.KeyboardArrowLeft,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Root of the main area. It owns the NavController and every overlay flag, wires the view models
 * the overlays need, and passes open callbacks down to MainNavHost. The overlays live only in
 * remembered state here, not in the navigation back stack.
 */
@Composable
fun MainScreen(
    onNavigateToSettings: () -> Unit,
    onNavigateToRoute: ((String) -> Unit)?,
    onNavigateToDeveloper: () -> Unit,
    onNavigateToEntitlementDiagnostics: () -> Unit,
    onNavigateToDeveloperDatabase: () -> Unit,
    onNavigateToHttpLogs: () -> Unit,
    onNavigateToPendingSync: () -> Unit,
    onNavigateToBankIconDiagnostics: () -> Unit,
    onLogout: () -> Unit,
    onAddUser: () -> Unit,
    onUserSwitched: (String) -> Unit,
    pendingAccountId: String?,
    onPendingAccountHandled: (() -> Unit)?,
    openAddTransaction: Boolean,
    onAddTransactionOpened: (() -> Unit)?,
    pendingRoute: String?,
    onPendingRouteConsumed: (() -> Unit)?,
    modifier: Modifier = Modifier,
    viewModel: MainViewModel = hiltViewModel()
) {
    // The temporary transaction count feeds the bottom bar badge; it is read from the list size on
    // every state change, so an empty list gives 0.
    val tempTransactionsViewModel: TempTransactionsViewModel = hiltViewModel()
    val tempCount = tempTransactionsViewModel.uiState.collectAsState().value.transactions.size
    val activeCapabilitiesViewModel: ActiveAccountCapabilitiesViewModel = hiltViewModel()
    // canEdit from these capabilities decides whether the bottom bar shows its add button.
    val activeAccountCapabilities by activeCapabilitiesViewModel.capabilities.collectAsState()
    // Remembered here so the same controller is shared by the bottom bar, MainNavHost and the
    // effects below that navigate.
    val navController = rememberNavController()
    var showTagsScreen by remember { mutableStateOf(false) }
    var showCategoriesScreen by remember { mutableStateOf(false) }
    var showPersonsScreen by remember { mutableStateOf(false) }
    // selectedPersonId and personDetailFromList go with this flag: the flag alone is not enough,
    // the chain below also needs an id.
    var showPersonDetailScreen by remember { mutableStateOf(false) }
    var selectedPersonId by remember { mutableStateOf<String?>(null) }
    // True only when the person detail was opened from the persons list, so its back button knows
    // to return to that list instead of the navigation host.
    var personDetailFromList by remember { mutableStateOf(false) }
    var showAccountsScreen by remember { mutableStateOf(false) }
    var showWalletsScreen by remember { mutableStateOf(false) }
    var showImportExportScreen by remember { mutableStateOf(false) }
    var showPlansScreen by remember { mutableStateOf(false) }
    // Any non-null value that arrives on this bus opens the plans overlay, through the effect
    // further down.
    val billingReturn by BillingReturnBus.pendingReturn.collectAsState()
    var showAccountDetailScreen by remember { mutableStateOf(false) }
    // Kept after sharing finishes, so the share screen's back button can return to the same
    // account.
    var accountDetailId by remember { mutableStateOf<String?>(null) }
    var showShareAccountScreen by remember { mutableStateOf(false) }
    var shareAccountId by remember { mutableStateOf<String?>(null) }
    var shareAccountName by remember { mutableStateOf<String?>(null) }
    var showPinSetupScreen by remember { mutableStateOf(false) }
    var showInitialSyncProgress by remember { mutableStateOf(false) }
    // Set together with showInitialSyncProgress by the account switcher when a newly chosen
    // account needs its first sync.
    var initialSyncAccountId by remember { mutableStateOf<String?>(null) }

    val snackbarManager = rememberYekanSnackbarManager()
    // The sheet manager and snackbar manager are passed into MainNavHost as well, so overlays and
    // tabs share one sheet and one snackbar queue.
    val bottomSheetManager = rememberYekanBottomSheetManager()
    // Opens the bottom sheet for choosing the active account
    val showAccountSwitcher: () -> Unit = remember(bottomSheetManager, snackbarManager) {
        {
            // The content lambda writes initialSyncAccountId and showInitialSyncProgress, which
            // are backed by MutableState, so the writes recompose MainScreen even though the
            // lambda is remembered once per manager pair.
            bottomSheetManager.show {
                // The sheet content is built each time the sheet is shown, so the picker reads the
                // account list freshly each time.
                ActiveAccountSelectionBottomSheet(
                    onDismiss = { bottomSheetManager.hide() },
                    onInitialSyncRequired = { accountId ->
                        initialSyncAccountId = accountId
                        showInitialSyncProgress = true
                    },
                    onAccountSwitched = { bottomSheetManager.hide() },
                )
            }
        }
    }
    // These three are only read here and cleared together by onPendingActionsConsumed; MainNavHost
    // decides what each one triggers.
    var pendingHomeAction by remember { mutableStateOf<String?>(null) }
    var pendingToolsAction by remember { mutableStateOf<String?>(null) }
    var pendingReportsAction by remember { mutableStateOf<String?>(null) }
    // subcategoriesParent must be set for this flag to have any effect; without a parent the chain
    // skips the subcategories screen.
    var showSubcategoriesScreen by remember { mutableStateOf(false) }
    var subcategoriesParent by remember { mutableStateOf<Category?>(null) }

    // Height handed to the tabs for their bottom inset: the 64dp bar plus the system navigation
    // bar, for example 64 + 48 = 112dp on a device with a 48dp gesture bar.
    val bottomBarHeight = 64.dp + getNavigationBarHeight()

    // Keyed on Unit, so it runs once each time MainScreen enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.onMainViewStart()
    }

    // The notification permission can be granted or revoked in the system settings while the app is
    // away: its state is reported again each time the screen comes back.
    val resumeContext = LocalContext.current
    // Both callback objects get the activity context captured from the composition, and the view
    // model.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = MainActionCallback(0, viewModel, resumeContext))
    // Android 13 and later ask for the notification permission once; the answer is reported and marks it asked.
    val notificationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), MainValueCallback(0, resumeContext, viewModel))
    // All three checks must pass: the OS level has the runtime notification permission, the asked
    // flag in that preference file is still false, and the permission is not already granted.
    LaunchedEffect(Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !resumeContext.getSharedPreferences("notification_permission_preferences", Context.MODE_PRIVATE).getBoolean("post_notifications_asked", false) &&
            ContextCompat.checkSelfPermission(resumeContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    // Keyed on the value, so a new non-null return opens Plans again, while a null value leaves
    // the current overlay as it is.
    LaunchedEffect(billingReturn) {
        if (billingReturn != null) {
            // Plans is first in the overlay chain, so it covers whatever else is open without
            // clearing other flags.
            showPlansScreen = true
        }
    }

    // Opens the requested account's detail screen on top of everything else
    LaunchedEffect(pendingAccountId) {
        // A null id means nothing is pending; the effect also runs when the parent resets the id
        // to null, and returns here.
        val accountId = pendingAccountId ?: return@LaunchedEffect
        // Called before the state changes so the parent can clear pendingAccountId; the flags
        // below are then set within the same effect run.
        onPendingAccountHandled?.invoke()
        // Plans, the account list and the other settings overlays come before the detail screen in
        // the chain, so they are closed here or the detail would stay hidden.
        showPlansScreen = false
        // Person detail, PIN setup and initial sync come after the account detail in the chain, so
        // they are left alone and stay hidden behind it.
        showAccountsScreen = false
        showTagsScreen = false; showCategoriesScreen = false; showPersonsScreen = false
        showWalletsScreen = false; showImportExportScreen = false
        showSubcategoriesScreen = false; showShareAccountScreen = false
        // Both values are needed, because the chain only draws the detail when the flag is set and
        // the id is not null.
        showAccountDetailScreen = true
        accountDetailId = accountId
    }

    // Every overlay flag but the initial sync one is cleared, so the pushed route becomes visible
    // unless an initial sync is running.
    LaunchedEffect(pendingRoute) {
        if (pendingRoute != null) {
            // The NavHost shows under no overlay: those opened from the settings are closed, as for a pending account.
            showPlansScreen = false; showSubcategoriesScreen = false; showTagsScreen = false; showCategoriesScreen = false
            showPersonsScreen = false; showAccountsScreen = false; showWalletsScreen = false; showImportExportScreen = false
            showShareAccountScreen = false; showAccountDetailScreen = false; showPersonDetailScreen = false; showPinSetupScreen = false
            // The route string is navigated as it is; onPendingRouteConsumed is not called here
            // but handed to MainNavHost.
            navController.navigate(pendingRoute)
        }
    }

    // The callback after navigating lets the parent reset the flag; a later true after a false
    // changes the key and opens the add screen again, while a flag left true would not.
    LaunchedEffect(openAddTransaction) {
        if (openAddTransaction) {
            // The add route also hides the bottom bar, through the isAddTransaction check below.
            navController.navigate(MainDestinations.AddTransaction.route)
            onAddTransactionOpened?.invoke()
        }
    }

    var showLogoutDialog by remember { mutableStateOf(false) }

    // The branches below form the overlay chain: Plans, subcategories, tags, categories, persons,
    // accounts, wallets, import/export, share, account detail, person detail, PIN setup, initial
    // sync, and last the navigation host. The first true branch wins, so an earlier flag hides all
    // later ones.
    Box(modifier = modifier.fillMaxSize()) {
        if (showPlansScreen) {
            PlansScreen(onBackClick = { showPlansScreen = false })
        } else if (showSubcategoriesScreen && subcategoriesParent != null) {
            // The non-null check in the branch condition is what makes the forced unwrap hold.
            SubcategoriesScreen(
                parentCategory = subcategoriesParent!!,
                onBack = {
                    showSubcategoriesScreen = false
                    subcategoriesParent = null
                    showCategoriesScreen = true
                },
            )
        } else if (showTagsScreen) {
            // Closing tags returns straight to the navigation host, since no other flag is set
            // when it was opened from a tab.
            TagsScreen(
                onBack = { showTagsScreen = false },
                onShowAccountSelection = showAccountSwitcher,
            )
        } else if (showCategoriesScreen) {
            // Tapping a category swaps this flag for the subcategories flag; the subcategories
            // back button sets it again, so categories sit one level above.
            CategoriesScreen(
                onBack = { showCategoriesScreen = false },
                onCategoryClick = { category ->
                    subcategoriesParent = category
                    showCategoriesScreen = false
                    showSubcategoriesScreen = true
                },
                onShowAccountSelection = showAccountSwitcher,
            )
        } else if (showPersonsScreen) {
            // Opening a person marks the detail as reached from the list, which decides where its
            // back button leads.
            PersonsScreen(
                onBack = { showPersonsScreen = false },
                onPersonClick = { personId ->
                    selectedPersonId = personId
                    personDetailFromList = true
                    showPersonsScreen = false
                    showPersonDetailScreen = true
                },
                onShowAccountSelection = showAccountSwitcher,
            )
        } else if (showAccountsScreen) {
            // The account switcher (its swap button) opens in this host.
            GlobalYekanBottomSheetHost(bottomSheetManager) {
            // Back from the list returns to the navigation host, while opening an account moves to
            // the detail overlay whose back button comes back here.
            AccountsScreen(
                onBack = { showAccountsScreen = false },
                onAccountClick = { accountId ->
                    accountDetailId = accountId
                    showAccountsScreen = false
                    showAccountDetailScreen = true
                },
                onShowAccountSelection = showAccountSwitcher,
                modifier = Modifier,
                viewModel = hiltViewModel(),
                snackbarManager = snackbarManager,
            )
            }
        } else if (showWalletsScreen) {
            // Both view models are fetched by Hilt at this call, in the scope of the current
            // owner.
            WalletsScreen(
                onBack = { showWalletsScreen = false },
                modifier = Modifier,
                onShowAccountSelection = showAccountSwitcher,
                viewModel = hiltViewModel(),
                capabilitiesViewModel = hiltViewModel(),
            )
        } else if (showImportExportScreen) {
            // Import/export only needs a way back; nothing else in MainScreen changes when it
            // closes.
            ImportExportScreen(onBack = { showImportExportScreen = false })
        } else if (showShareAccountScreen && shareAccountId != null && shareAccountName != null) {
            // Both name and id must be set for this branch; they are cleared on both exits.
            ShareAccountScreen(
                accountId = shareAccountId!!,
                accountName = shareAccountName!!,
                onBackPressed = {
                    showShareAccountScreen = false
                    shareAccountId = null
                    shareAccountName = null
                    showAccountDetailScreen = true
                },
                onShareSuccess = {
                    showShareAccountScreen = false
                    shareAccountId = null
                    shareAccountName = null
                    showAccountDetailScreen = false
                },
            )
        } else if (showAccountDetailScreen && accountDetailId != null) {
            // Back always lands on the accounts list, also when the detail was opened through
            // pendingAccountId from outside.
            AccountDetailScreen(
                accountId = accountDetailId!!,
                onBack = {
                    showAccountDetailScreen = false
                    accountDetailId = null
                    showAccountsScreen = true
                },
                onShareAccount = { accountId, accountName ->
                    showAccountDetailScreen = false
                    showShareAccountScreen = true
                    shareAccountId = accountId
                    shareAccountName = accountName
                },
                modifier = Modifier,
                viewModel = hiltViewModel(),
            )
        } else if (showPersonDetailScreen && selectedPersonId != null) {
            // Back returns to the persons list only when personDetailFromList is set, and
            // otherwise to the navigation host; the flag is reset so a later detail opened from a
            // tab does not inherit it.
            PersonDetailScreen(
                personId = selectedPersonId!!,
                onBack = {
                    showPersonDetailScreen = false
                    selectedPersonId = null
                    if (personDetailFromList) {
                        // Reset before reopening the list so the next detail opened from the list
                        // sets it again.
                        personDetailFromList = false
                        showPersonsScreen = true
                    }
                },
                onTransactionClick = { transactionId ->
                    navController.navigate("edit_transaction/$transactionId")
                    showPersonDetailScreen = false
                    selectedPersonId = null
                },
            )
        } else if (showPinSetupScreen) {
            // These values are created only while the PIN overlay is drawn; the settings view
            // model still comes from the Hilt owner scope, so its state is shared with other users
            // of it.
            val context = LocalContext.current
            val settingsViewModel: SettingsViewModel = hiltViewModel()
            val scope = rememberCoroutineScope()
            val settingsUiState by settingsViewModel.uiState.collectAsState()
            // The overlay closes right after the save is started, without waiting for its result;
            // the outcome goes through the shared snackbar manager.
            PinSetupScreen(
                onBack = { showPinSetupScreen = false },
                onPinSet = { pin ->
                    settingsViewModel.savePin(pin, context, snackbarManager)
                    showPinSetupScreen = false
                },
                hasExistingPin = settingsUiState.hasPin,
            )
        } else if (showInitialSyncProgress && initialSyncAccountId != null) {
            // Drawn only after an account switch asked for a first sync; the account id picked in
            // the switcher is passed as the sync source.
            val initialSyncViewModel: InitialSyncProgressViewModel = hiltViewModel()
            val settingsViewModel: SettingsViewModel = hiltViewModel()
            val context = LocalContext.current
            InitialSyncProgressScreen(
                model = initialSyncViewModel,
                syncSource = initialSyncAccountId,
                onSyncComplete = {
                    settingsViewModel.onInitialSyncFinished(context, snackbarManager)
                    showInitialSyncProgress = false
                    initialSyncAccountId = null
                },
            )
        } else {
            // Read from the back stack state, so this branch recomposes on every navigation and
            // the route checks below stay current.
            val currentBackStackEntry by navController.currentBackStackEntryAsState()
            val route = currentBackStackEntry?.destination?.route
            val isAddTransaction = route == MainDestinations.AddTransaction.route
            // Edit routes carry the transaction id after the prefix, so a prefix match is used;
            // for example edit_transaction/42 counts as an edit route.
            val isEditTransaction = route != null && route.startsWith("edit_transaction/")
            val isFilter = route != null && route.startsWith(MainDestinations.Filter.route)
            // && binds tighter than ||, so this is true for any blog post route and for the blog
            // index route.
            val isBlog = route != null && route.startsWith("blog_post/") ||
                route == MainDestinations.BlogIndex.route
            // The first value comes from the route at the time this branch is first composed;
            // later changes come from the effect below or from MainNavHost.
            var showBottomBar by remember { mutableStateOf(!isEditTransaction && !isFilter && !isBlog) }
            var previousRoute by remember { mutableStateOf(route) }
            // On each route change the bar is reset from the route, which discards any visibility
            // a screen set through onBottomBarVisibilityChange on the previous route. For example,
            // going from a tab to edit_transaction/42 hides the bar, and coming back shows it
            // again.
            LaunchedEffect(route) {
                if (route != previousRoute) {
                    previousRoute = route
                    showBottomBar = !isFilter && !isEditTransaction && !isBlog
                }
            }
            // The sheet hosts in the tabs report an open modal sheet; the bar and its add button give way to it.
            val modalSheetVisible = remember { mutableStateOf(false) }
            // Remembered once so the provided setter keeps the same identity across
            // recompositions.
            val setModalSheetVisible: (Boolean) -> Unit = remember { { modalSheetVisible.value = it } }
            // The setter is provided under LocalSnackbarManager, and readers further down receive
            // this function through that local.
            CompositionLocalProvider(LocalSnackbarManager provides setModalSheetVisible) {
            EdgeToEdgeScaffold(
                bottomBar = {
                    if (showBottomBar && !isEditTransaction && !isAddTransaction && !modalSheetVisible.value) {
                        BottomNavigationBarWithFab(
                            navController = navController,
                            onNavigateToSettings = onNavigateToSettings,
                            targetAmountSign = tempCount,
                            isCobracticTargetAmountSign = activeAccountCapabilities.canEdit,
                        )
                    }
                },
            ) { innerPadding ->
                MainNavHost(
                    navController = navController,
                    onLogout = onLogout,
                    onAddUser = onAddUser,
                    onUserSwitched = onUserSwitched,
                    bottomSheetManager = bottomSheetManager,
                    snackbarManager = snackbarManager,
                    onShowAccountSelection = showAccountSwitcher,
                    onNavigateToDeveloper = onNavigateToDeveloper,
                    onNavigateToEntitlementDiagnostics = onNavigateToEntitlementDiagnostics,
                    onNavigateToDeveloperDatabase = onNavigateToDeveloperDatabase,
                    onNavigateToHttpLogs = onNavigateToHttpLogs,
                    onNavigateToPendingSync = onNavigateToPendingSync,
                    onNavigateToBankIconDiagnostics = onNavigateToBankIconDiagnostics,
                    viewModel = viewModel,
                    pendingRoute = pendingRoute,
                    onPendingRouteConsumed = onPendingRouteConsumed,
                    bottomBarHeight = bottomBarHeight,
                    onOpenPinSetup = { showPinSetupScreen = true },
                    onOpenTags = { showTagsScreen = true },
                    onOpenCategories = { showCategoriesScreen = true },
                    onOpenPersons = { showPersonsScreen = true },
                    onOpenAccounts = { showAccountsScreen = true },
                    onOpenWallets = { showWalletsScreen = true },
                    onOpenImportExport = { showImportExportScreen = true },
                    onOpenPlans = { showPlansScreen = true },
                    pendingHomeAction = pendingHomeAction,
                    pendingToolsAction = pendingToolsAction,
                    pendingReportsAction = pendingReportsAction,
                    onPendingActionsConsumed = {
                        pendingHomeAction = null
                        pendingToolsAction = null
                        pendingReportsAction = null
                    },
                    onOpenPersonDetail = { personId ->
                        selectedPersonId = personId
                        personDetailFromList = false
                        showPersonDetailScreen = true
                    },
                    onBottomBarVisibilityChange = { visible -> showBottomBar = visible },
                    contentPadding = innerPadding,
                )
            }
            }
        }

        // Drawn after the overlay chain inside the same Box, so snackbars sit above whichever
        // overlay or tab is showing.
        GlobalYekanSnackbarHost(snackbarManager)

        // Logout confirmation dialog
        if (showLogoutDialog) {
            // The dialog logs out first and then closes itself; dismissing or cancelling only
            // closes it.
            YekanDialog(
                onDismissRequest = { showLogoutDialog = false },
                title = stringResource(R.string.logout_title),
                content = { Text(stringResource(R.string.logout_message)) },
                onConfirm = {
                    onLogout()
                    showLogoutDialog = false
                },
                confirmText = stringResource(R.string.logout_confirm),
                onDismissButton = { showLogoutDialog = false },
                isDestructive = true,
            )
        }
    }
}

/**
 * Tools card for savings goals, laid out like the other two tool cards; it shows how many goals
 * ToolsScreen counted as active. Padding before clickable keeps the side margins out of the touch
 * area.
 */
@Composable
private fun SavingsGoalsToolCard(
    activeCount: Int,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        elevation = 2.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.Savings,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        "اهداف پس‌انداز",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The number is the count of goals whose status is ACTIVE, so any other status
                    // is left out, and zero still shows.
                    Text(
                        "$activeCount هدف فعال",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            Icon(
                Icons.Default.KeyboardArrowLeft,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Tools card for temporary transactions, laid out like the other two. Its count is the size of the
 * temporary transaction list, the same number the bottom bar badge uses.
 */
@Composable
private fun TempTransactionsCard(
    tempCount: Int,
    onClick: () -> Unit,
) {
    // The clickable here wraps the callback in a lambda, which has the same effect as passing it
    // directly as the other cards do.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        elevation = 2.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.ListAlt,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        "تراکنشات موقت",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        "$tempCount تراکنش موقت",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            Icon(
                Icons.Default.KeyboardArrowLeft,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Tools tab body that builds three counts from three view models and shows one card per count,
 * each opening its own screen through the given callbacks. The counts are recomputed from the
 * collected state on every emission, so the cards follow changes without further calls.
 */
@Composable
fun ToolsScreen(
    onNavigateToTempTransactions: () -> Unit,
    onNavigateToObligations: () -> Unit,
    onNavigateToSavingsGoals: () -> Unit,
) {
    val tempTransactionsViewModel: TempTransactionsViewModel = hiltViewModel()
    // Counts every temporary transaction, including an empty list giving 0.
    val tempCount = tempTransactionsViewModel.uiState.collectAsState()
        .value.transactions.size
    val obligationsViewModel: ObligationsViewModel = hiltViewModel()
    // Counts every obligation not in SETTLED; for example three obligations with one settled give
    // 2.
    val obligationsPendingCount = obligationsViewModel.uiState.collectAsState()
        .value.workspace.obligations.count { item -> item.status != ObligationStatus.SETTLED }
    val savingsViewModel: SavingsGoalsViewModel = hiltViewModel()
    // Counts only ACTIVE goals; goals in any other status are ignored.
    val activeSavingsCount = savingsViewModel.uiState.collectAsState()
        .value.workspace.goals.count { item -> item.status == SavingsGoalStatus.ACTIVE }
    // The scaffold's padding goes to the column, so the cards start below the title bar.
    EdgeToEdgeTitleScaffold(
        title = { Text(text = "ابزارها") },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            TempTransactionsCard(
                tempCount = tempCount,
                onClick = onNavigateToTempTransactions,
            )
            // Same 12dp gap between cards as the cards use for their side margins.
            Spacer(modifier = Modifier.height(12.dp))
            DebtsReceivablesCard(
                pendingCount = obligationsPendingCount,
                onClick = onNavigateToObligations,
            )
            Spacer(modifier = Modifier.height(12.dp))
            SavingsGoalsToolCard(
                activeCount = activeSavingsCount,
                onClick = onNavigateToSavingsGoals,
            )
        }
    }
}

/**
 * Tab switch used by the bottom bar. It does nothing when the route is already current. Otherwise
 * everything above the start destination is popped with its state saved, the target is not stacked
 * twice, and its saved state is restored. For example, with Home as start, going Reports then
 * Tools leaves Home and Tools on the stack, and Reports keeps its own saved stack for when it is
 * picked again.
 */
private fun navigateToTab(navController: NavController, route: String) {
    if (navController.currentDestination?.route != route) {
        navController.navigate(route) {
            // saveState here and restoreState below work as a pair: without either one a tab would
            // open fresh each time.
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}

/** Shows or hides the sheet whose visibility [state] holds. */
fun setSheetVisible(state: MutableState<Boolean>, visible: Boolean) {
    // Writing the state recomposes every reader of it; writing the same value again changes
    // nothing.
    state.value = visible
}

/** Shows or hides the dialog whose visibility [state] holds. */
fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    // Same single write as setSheetVisible, on a separate state.
    state.value = visible
}

/** Shows or hides the account dialog whose visibility [state] holds. */
fun setAccountDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    // Same single write as the two helpers above.
    state.value = visible
}
