package app.yekan.data.repository.obligations

/** WALLET settlements move money through a wallet transaction; EXTERNAL ones are only recorded. */
enum class SettlementMethod {
    WALLET,
    EXTERNAL
}
