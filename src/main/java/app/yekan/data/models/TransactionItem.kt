package app.yekan.data.models

/**
 * Pairs a Transaction with its resolved category, wallet, persons and tags for display. Each of
 * these may be null.
 */
data class TransactionItem(
    val transaction: Transaction,
    val category: Category?,
    val wallet: Wallet?,
    val currencySymbol: String?,
    val persons: List<Person>?,
    val tags: List<Tag>?,
    val currencyIsoCode: String? = null, // ISO currency code
    val isSettlementTransaction: Boolean = false // True for a settlement transaction
)
