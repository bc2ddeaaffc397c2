/*
 * Declares the main NavHost, starting at home. Each destination either draws a screen directly or
 * delegates to a route-content class, constructed with the navController and invoked with the back
 * stack entry, which in turn builds further routes to navigate to. The pending route and pending
 * action parameters are not acted on here: two effects only report them consumed to the caller.
 * State for the add-transaction screen is remembered above the NavHost, so it lives as long as
 * MainNavHost stays composed, not just while that destination does.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.presentation.settings.SettingScreen
import app.yekan.presentation.settings.UserSettingsSection
import app.yekan.presentation.transactionpage.TransactionScreen
import app.yekan.ui.components.GlobalYekanBottomSheetHost
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

/**
 * The main screen's navigation host: the tabs (home, transactions, tools, settings) and the
 * screens reached from them, each drawn by its route content.
 */
@Composable
internal fun MainNavHost(
    navController: NavHostController,
    onLogout: () -> Unit,
    onAddUser: () -> Unit,
    onUserSwitched: (String) -> Unit,
    bottomSheetManager: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
    onShowAccountSelection: () -> Unit,
    onNavigateToDeveloper: () -> Unit,
    onNavigateToEntitlementDiagnostics: () -> Unit,
    onNavigateToDeveloperDatabase: () -> Unit,
    onNavigateToHttpLogs: () -> Unit,
    onNavigateToPendingSync: () -> Unit,
    onNavigateToBankIconDiagnostics: () -> Unit,
    viewModel: MainViewModel,
    pendingRoute: String?,
    onPendingRouteConsumed: (() -> Unit)?,
    bottomBarHeight: Dp,
    onOpenPinSetup: () -> Unit,
    onOpenTags: () -> Unit,
    onOpenCategories: () -> Unit,
    onOpenPersons: () -> Unit,
    onOpenAccounts: () -> Unit,
    onOpenWallets: () -> Unit,
    onOpenImportExport: () -> Unit,
    onOpenPlans: () -> Unit,
    pendingHomeAction: String?,
    pendingToolsAction: String?,
    pendingReportsAction: String?,
    onPendingActionsConsumed: () -> Unit,
    onOpenPersonDetail: (String) -> Unit,
    onBottomBarVisibilityChange: (Boolean) -> Unit,
    contentPadding: PaddingValues,
) {
    // MainScreen navigates to the pending route; here it is reported consumed.
    LaunchedEffect(pendingRoute) { if (pendingRoute != null) onPendingRouteConsumed?.invoke() }
    // Keyed on all three values, so it reruns when any of them changes. It reports only if at
    // least one is non-null: one non-null tools action triggers one call, while a later reset of
    // all three to null reruns the effect without calling.
    LaunchedEffect(pendingHomeAction, pendingToolsAction, pendingReportsAction) {
        if (pendingHomeAction != null || pendingToolsAction != null || pendingReportsAction != null) onPendingActionsConsumed()
    }
    // These three holders outlive any single visit to the add destination, because they are
    // remembered outside the NavHost. Leaving the add screen and opening it again finds whatever
    // it last wrote.
    val addTab = remember { mutableStateOf<AddTransactionTab?>(null) }
    val addColor = remember { mutableStateOf(Color.Unspecified) }
    val addText = remember { mutableStateOf("") }
    // contentPadding applies to the whole host, so every destination is inset equally by the outer
    // scaffold.
    NavHost(navController, MainDestinations.Home.route, Modifier.padding(contentPadding)) {
        // A new HomeRouteContent is built on each composition of the destination and then called
        // with the AnimatedContentScope (this) and the back stack entry.
        composable(MainDestinations.Home.route) { HomeRouteContent(navController, onShowAccountSelection, bottomSheetManager, viewModel)(this, it) }
        // Drawn directly instead of through TransactionsRouteContent. The person action goes to
        // onOpenPersonDetail, and "edit_transaction/$id" fills the EditTransaction pattern.
        composable(MainDestinations.Transactions.route) {
            // The detail sheet's edit opens the transaction, its person the person's detail.
            TransactionScreen(
                onTransactionAction = onOpenPersonDetail,
                onTransactionSelected = { id -> navController.navigate("edit_transaction/$id") },
                onFilterClick = { navController.navigate(MainDestinations.Filter.route) },
                onBackClick = { navController.popBackStack() },
            )
        }
        composable(MainDestinations.Tools.route) { with(ToolsRouteContent(navController)) { invoke(it) } }
        composable(MainDestinations.Settings.route) {
            // The signed-in user's rows come first; their sheets are hosted here, as TagsScreen hosts its own.
            GlobalYekanBottomSheetHost(bottomSheetManager) {
                // Column stacks the signed-in user's section above the general settings, inside
                // one sheet host so both can show sheets.
                Column {
                    UserSettingsSection(onLogout, onAddUser, onUserSwitched, bottomSheetManager, snackbarManager)
                    SettingScreen(
                        onOpenPinSetup, onOpenTags, onOpenCategories, onOpenPersons, onOpenAccounts, onOpenWallets,
                        onOpenImportExport, onOpenPlans, snackbarManager,
                    )
                }
            }
        }
        composable(MainDestinations.TempTransactions.route) { TempTransactionsRouteContent(navController)(this, it) }
        composable(MainDestinations.Obligations.route) { ObligationsRouteContent(navController)(this, it) }
        // Declared without a default, so only routes carrying an id segment match;
        // ObligationDetailRouteContent reads it by the same name.
        composable(MainDestinations.ObligationDetail.route, listOf(navArgument("obligationId") { type = NavType.StringType })) {
            ObligationDetailRouteContent(navController)(this, it)
        }
        composable(MainDestinations.SavingsGoals.route) { SavingsGoalsRouteContent(navController)(this, it) }
        composable(MainDestinations.SavingsGoalDetail.route, listOf(navArgument("goalId") { type = NavType.StringType })) {
            SavingsGoalDetailRouteContent(navController)(this, it)
        }
        composable(MainDestinations.BlogIndex.route) { with(BlogRouteContent(navController)) { invoke(it) } }
        composable(MainDestinations.BlogPost.route, listOf(navArgument("slug") { type = NavType.StringType })) {
            with(BlogSlugRouteContent(navController)) { invoke(it) }
        }
        // With its "" default, a route with no tab still opens the add screen. The remembered tab,
        // color and text holders are passed in on every visit.
        composable(
            MainDestinations.AddTransaction.route,
            listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "" }),
        ) { with(AddTransactionRouteContent(addTab, addColor, addText, navController)) { invoke(it) } }
        composable(MainDestinations.EditTransaction.route, listOf(navArgument("transactionId") { type = NavType.StringType })) {
            with(EditTransactionRouteContent(navController)) { invoke(it) }
        }
        // The registered pattern is longer than Filter.route. Because both arguments are nullable
        // with null defaults, "filter" opens with both null, and "filter?wallet_id=w1" opens with
        // wallet_id "w1" and date null.
        composable(
            "${MainDestinations.Filter.route}?wallet_id={wallet_id}&date={date}",
            listOf(
                navArgument("wallet_id") { type = NavType.StringType; nullable = true; defaultValue = null },
                navArgument("date") { type = NavType.StringType; nullable = true; defaultValue = null },
            ),
        ) { FilterRouteContent(navController)(this, it) }
        composable(MainDestinations.Notifications.route) { NotificationsRouteContent(navController)(this, it) }
        composable(MainDestinations.FinancialCalendar.route) {
            // An empty string and a lambda that opens the plain filter are passed as the
            // calendar's extra arguments.
            FinancialCalendarRouteContent(navController, "", { navController.navigate(MainDestinations.Filter.route) })(this, it)
        }
    }
}
