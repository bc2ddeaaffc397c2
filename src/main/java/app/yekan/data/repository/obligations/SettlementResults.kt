package app.yekan.data.repository.obligations

/** The stored settlement's id and, for a wallet settlement, its transaction's id. */
data class SettlementRecordResult(val settlementId: String, val transactionId: String?)

data class SettlementUpdateResult(val settlementId: String, val transactionId: String?)
