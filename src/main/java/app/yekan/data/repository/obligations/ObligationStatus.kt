package app.yekan.data.repository.obligations

/** Stored by name in obligations.status; ObligationDao sets OPEN, PARTIAL or SETTLED from the settled total. */
enum class ObligationStatus {
    OPEN,
    PARTIAL,
    SETTLED
}
