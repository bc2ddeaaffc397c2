/*
 * Describes one sync row: its key, label, icon, status and an optional count and total.
 */
package app.yekan.presentation.sync

import androidx.compose.ui.graphics.vector.ImageVector

data class SyncItem(
    val key: String,
    val displayName: String,
    val icon: ImageVector,
    val status: SyncStatus,
    val count: Int? = null,
    val total: Int? = null,
)
