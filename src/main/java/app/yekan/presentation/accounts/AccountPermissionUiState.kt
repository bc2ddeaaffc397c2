/*
 * Immutable state for the account permission screen, defaulting to not loading, no error, no
 * summary or user permissions, and an empty permission list and category map.
 */
package app.yekan.presentation.accounts

import app.yekan.data.local.entities.PermissionEntity
import app.yekan.data.repository.AccountSummary

data class AccountPermissionUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val accountSummary: AccountSummary? = null,
    val availablePermissions: List<PermissionEntity> = emptyList(),
    val permissionsByCategory: Map<String, List<PermissionEntity>> = emptyMap(),
    val userPermissions: UserPermissions? = null
)
