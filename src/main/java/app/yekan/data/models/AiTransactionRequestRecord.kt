package app.yekan.data.models

/** The history endpoint's items under the name the repository gives them. */
typealias AiTransactionRequestRecord = AiTransactionRequestHistoryItem
