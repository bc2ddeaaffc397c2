/*
 * Builds the main navigation graph by registering one composable destination per MainDestinations
 * route on the NavGraphBuilder it is given. The constructor values are only held and handed on:
 * each destination's content object gets the subset of callbacks, managers, Context, navController
 * and MutableStates it needs, so screens share the very state objects the caller owns. Argument
 * types and enter/exit/pop transitions come from NavConfigFunction instances whose integer variant
 * selects the behaviour, and one argument uses MappingFunction. invoke only adds destinations and
 * does not navigate anywhere itself.
 */
package app.yekan.presentation.main

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.repository.obligations.ObligationRecord
import app.yekan.persiancalendar.common.MappingFunction
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

// Registers every destination of the main navigation host.
class MainNavGraphBuilder(
    val showSuccessMessage: () -> Unit,
    val showErrorMessage: () -> Unit,
    val passwordError: (ObligationSettlementEntity) -> Unit,
    val confirmPassword: YekanBottomSheetManager,
    val partnerObligationsError: Context,
    val confirmPasswordController: YekanSnackbarManager,
    val showAccountSelector: () -> Unit,
    val showFilterSheet: () -> Unit,
    val showObligationDetail: () -> Unit,
    val showObligationSelector: () -> Unit,
    val showTemplateSavings: () -> Unit,
    val showObligationsManagement: () -> Unit,
    val allObligations: () -> Unit,
    val displayedCurrentRole: MutableState<Any>,
    val showSuccessMessageState: MutableState<Any>,
    val showErrorMessageState: MutableState<Any>,
    val passwordErrorState: MutableState<Any>,
    val partnerObligationsErrorState: MutableState<ObligationRecord?>,
    val confirmPasswordControllerState: MutableState<Any>,
    val confirmPasswordState: MutableState<ObligationSettlementEntity?>,
    val showAccountSelectorState: MutableState<Any>,
    val navController: NavHostController,
    val showFilterSheetState: MutableState<Any>,
    val showObligationDetailState: MutableState<Any>,
    val showSettlementDialog: MutableState<Any>,
    val transactionsScreenState: MutableState<Any>,
    val transactionsSheetState: MutableState<Any>,
    val transactionsDialogState: MutableState<Any>,
    val mainViewModel: MainViewModel,
    val calendarParameter: String,
    val onCalendarAction: () -> Unit
) : (NavGraphBuilder) -> Unit {
    // Destinations are matched by route, not by position, and the start screen is named by the
    // enclosing NavHost, so the order of these calls does not decide which screen opens first.
    override fun invoke(p1: NavGraphBuilder) {
        // Values reach MainScreenSettingsContent by position, so adding, removing or reordering
        // one here must match its parameter list exactly. It is the only destination given the
        // Context, the snackbar manager and the dialog states.
        p1.composable(
            route = MainDestinations.Settings.route,
            content = MainScreenSettingsContent(
                showSuccessMessage, showErrorMessage, passwordError, confirmPassword, partnerObligationsError,
                confirmPasswordController, showAccountSelector, showFilterSheet, showObligationDetail,
                showObligationSelector, showTemplateSavings, showObligationsManagement, allObligations,
                displayedCurrentRole, showSuccessMessageState, showErrorMessageState, passwordErrorState,
                partnerObligationsErrorState, confirmPasswordControllerState, confirmPasswordState,
                showAccountSelectorState
            )
        )
        // Tools, Obligations, SavingsGoals, BlogIndex, TempTransactions and Notifications take
        // only navController and declare no arguments.
        p1.composable(
            route = MainDestinations.Tools.route,
            content = ToolsContent(navController)
        )
        p1.composable(
            route = MainDestinations.Obligations.route,
            content = ObligationsContent(navController)
        )
        // The cast only changes the static type: at runtime an extension lambda
        // NavArgumentBuilder.() -> Unit is a one-argument function, so NavConfigFunction.invoke
        // receives the builder as p1. Variant 8 types obligationId as a string with no default, so
        // the route must carry a value.
        p1.composable(
            route = MainDestinations.ObligationDetail.route,
            arguments = listOf(navArgument("obligationId", NavConfigFunction(8) as NavArgumentBuilder.() -> Unit)),
            content = ObligationDetailContent(navController)
        )
        p1.composable(
            route = MainDestinations.SavingsGoals.route,
            content = SavingsGoalsContent(navController)
        )
        // goalId is set up by MappingFunction variant 29 rather than by a NavConfigFunction
        // variant.
        p1.composable(
            route = MainDestinations.SavingsGoalDetail.route,
            arguments = listOf(navArgument("goalId", MappingFunction(29) as NavArgumentBuilder.() -> Unit)),
            content = SavingsGoalDetailContent(navController)
        )
        // slug uses variant 0, a string argument with no default.
        p1.composable(
            route = MainDestinations.BlogPost.route,
            arguments = listOf(navArgument("slug", NavConfigFunction(0) as NavArgumentBuilder.() -> Unit)),
            content = BlogPostContent(navController)
        )
        p1.composable(
            route = MainDestinations.BlogIndex.route,
            content = BlogIndexContent(navController)
        )
        // Variant 1 gives tab an empty-string default, so the add-transaction route still resolves
        // when no tab is supplied. This screen takes three MutableStates and no navController.
        p1.composable(
            route = MainDestinations.AddTransaction.route,
            arguments = listOf(navArgument("tab", NavConfigFunction(1) as NavArgumentBuilder.() -> Unit)),
            content = AddTransactionContent(showFilterSheetState, showObligationDetailState, showSettlementDialog)
        )
        // transactionId uses variant 2, a string with no default.
        p1.composable(
            route = MainDestinations.EditTransaction.route,
            arguments = listOf(navArgument("transactionId", NavConfigFunction(2) as NavArgumentBuilder.() -> Unit)),
            content = EditTransactionContent(navController)
        )
        // The ?wallet_id={wallet_id} query suffix makes wallet_id optional: variant 3 marks it
        // nullable with a null default, so navigating to the bare Filter route still matches and
        // the screen receives null. Variants 4 to 7 supply 300 ms fades for enter, exit, pop-enter
        // and pop-exit.
        p1.composable(
            route = MainDestinations.Filter.route + "?wallet_id={wallet_id}",
            arguments = listOf(navArgument("wallet_id", NavConfigFunction(3) as NavArgumentBuilder.() -> Unit)),
            enterTransition = NavConfigFunction(4) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
            exitTransition = NavConfigFunction(5) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
            popEnterTransition = NavConfigFunction(6) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
            popExitTransition = NavConfigFunction(7) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
            content = FilterContent(navController)
        )
        // Uses variants 9 to 12, the same 300 ms fades as the filter screen, and passes the three
        // transactions states as the same MutableState objects the caller holds.
        p1.composable(
            route = MainDestinations.Transactions.route,
            enterTransition = NavConfigFunction(9) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
            exitTransition = NavConfigFunction(10) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
            popEnterTransition = NavConfigFunction(11) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
            popExitTransition = NavConfigFunction(12) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
            content = TransactionsContent(
                navController, showAccountSelector, transactionsScreenState, transactionsSheetState,
                transactionsDialogState
            )
        )
        p1.composable(
            route = MainDestinations.TempTransactions.route,
            content = TempTransactionsContent(navController)
        )
        // Home fades with variants 13 to 16 and, besides Settings, is the only destination given
        // the bottom sheet manager; it also receives mainViewModel.
        p1.composable(
            route = MainDestinations.Home.route,
            enterTransition = NavConfigFunction(13) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
            exitTransition = NavConfigFunction(14) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
            popEnterTransition = NavConfigFunction(15) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?,
            popExitTransition = NavConfigFunction(16) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?,
            content = HomeContent(navController, showAccountSelector, confirmPassword, mainViewModel)
        )
        p1.composable(
            route = MainDestinations.Notifications.route,
            content = NotificationsContent(navController)
        )
        // calendarParameter and onCalendarAction pass through unchanged, and this route declares
        // no navArgument.
        p1.composable(
            route = MainDestinations.FinancialCalendar.route,
            content = FinancialCalendarContent(navController, calendarParameter, onCalendarAction)
        )
    }
}
