package app.yekan.presentation.wallets

/** The steps of the set-balance sheet, in back-navigation order. */
enum class BalanceScreen { WALLET_SELECTION, BALANCE_INPUT, CALCULATOR }
