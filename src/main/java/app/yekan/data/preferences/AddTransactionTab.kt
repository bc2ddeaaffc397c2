package app.yekan.data.preferences

/** A tab of the add-transaction screen; the tab order is stored by these names. */
enum class AddTransactionTab {
    AI,
    EXPENSE,
    INCOME,
    TRANSFER,
    OBLIGATION,
    SAVINGS_GOAL,
}
