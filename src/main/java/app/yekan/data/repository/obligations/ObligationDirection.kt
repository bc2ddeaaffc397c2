package app.yekan.data.repository.obligations

/** RECEIVABLE: the person owes the user; PAYABLE: the user owes the person. */
enum class ObligationDirection {
    RECEIVABLE,
    PAYABLE
}
