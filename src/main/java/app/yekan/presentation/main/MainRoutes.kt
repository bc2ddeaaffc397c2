package app.yekan.presentation.main

import app.yekan.data.preferences.AddTransactionTab

/** A wallet's transactions: the filter, seeded with the wallet. */
fun WalletTransactionsRoute(walletId: String): String = "${MainDestinations.Filter.route}?wallet_id=$walletId"

/** A transfer from a wallet: the add screen on its transfer tab (which picks the wallets itself). */
fun WalletTransferRoute(sourceWalletId: String): String = MainDestinations.addTransactionRoute(AddTransactionTab.TRANSFER)

/** The financial calendar. */
val CalendarTabRoute: String = MainDestinations.FinancialCalendar.route

/** Routes named by their screen. */
object Route {
    /** The reports: the transactions tab. */
    val REPORTS = MainDestinations.Transactions.route
}

/**
 * A sync conflict's resolution. No destination has it: the first commit holds no conflict screen,
 * and the home screen offers no conflict action.
 */
fun ConflictResolutionForConflictRoute(conflictId: String): String = "conflict_resolution?conflict_id=$conflictId"

/** The sync conflicts' resolution; like ConflictResolutionForConflictRoute, no destination has it. */
const val ConflictResolutionRoute = "conflict_resolution"
