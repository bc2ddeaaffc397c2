/*
 * Immutable share-account screen state; every field defaults to empty, false or null, so a bare
 * ShareAccountUiState() is the idle starting state.
 */
package app.yekan.presentation.accounts

import app.yekan.data.models.Permission

data class ShareAccountUiState(
    val permissions: List<Permission> = emptyList(),
    val isLoadingPermissions: Boolean = false,
    val isSharing: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
    val isCheckingUsername: Boolean = false,
    val usernameCheckResult: UsernameCheckResult? = null,
    val usernameCheckedFor: String? = null,
)
