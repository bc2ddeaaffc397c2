/*
 * Holds the sync screen's state; the defaults describe an empty, incomplete sync with no error and
 * nothing loading.
 */
package app.yekan.presentation.sync

data class SyncProgressUiState(
    val syncItems: List<SyncItem> = emptyList(),
    val overallProgress: Int = 0,
    val isComplete: Boolean = false,
    val error: String? = null,
    val hasNetworkError: Boolean = false,
    val isLoadingStatistics: Boolean = false,
)
