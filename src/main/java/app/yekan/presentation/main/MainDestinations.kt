/*
 * Names every route of the main navigation host as a string constant. Placeholders in braces, such
 * as "{obligationId}", are path or query arguments that MainNavHost declares with navArgument
 * under the same names. Callers that reach a screen build the concrete string themselves, through
 * interpolation or the companion's helper.
 */
package app.yekan.presentation.main

import app.yekan.data.preferences.AddTransactionTab

/** The routes of the main screen's navigation host. */
sealed class MainDestinations(val route: String) {
    object Home : MainDestinations("home")
    object Transactions : MainDestinations("transactions")
    object Tools : MainDestinations("tools")
    object Settings : MainDestinations("settings")
    object TempTransactions : MainDestinations("temp_transactions")
    object Obligations : MainDestinations("obligations")
    /**
     * The path segment must be present: the host declares obligationId with no default, and
     * ObligationsRouteContent builds "obligations/<id>".
     */
    object ObligationDetail : MainDestinations("obligations/{obligationId}")
    object SavingsGoals : MainDestinations("savings_goals")
    object SavingsGoalDetail : MainDestinations("savings_goals/{goalId}")
    object BlogIndex : MainDestinations("blog")
    object BlogPost : MainDestinations("blog_post/{slug}")
    /**
     * The tab is an optional query argument that defaults to an empty string in the host, so a
     * bare "add_transaction" also matches.
     */
    object AddTransaction : MainDestinations("add_transaction?tab={tab}")
    object EditTransaction : MainDestinations("edit_transaction/{transactionId}")
    object Filter : MainDestinations("filter")
    object Notifications : MainDestinations("notifications")
    object FinancialCalendar : MainDestinations("financial_calendar")

    /**
     * Example: addTransactionRoute(AddTransactionTab.TRANSFER) gives
     * "add_transaction?tab=TRANSFER", the enum's name filled into the tab query argument.
     */
    companion object {
        /** The add screen opened on [tab]. */
        fun addTransactionRoute(tab: AddTransactionTab): String = "add_transaction?tab=${tab.name}"
    }
}
