package app.yekan.presentation.sync

/** Where one entity stands in the initial sync. */
enum class SyncStatus { PENDING, IN_PROGRESS, COMPLETED, ERROR }
