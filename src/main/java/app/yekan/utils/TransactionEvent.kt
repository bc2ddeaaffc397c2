package app.yekan.utils

/** A transaction mutation, published through TransactionEventManager. */
enum class TransactionEvent { TransactionCreated, TransactionUpdated, TransferCreated }
