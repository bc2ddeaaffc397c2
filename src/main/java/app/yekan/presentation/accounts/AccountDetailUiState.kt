package app.yekan.presentation.accounts

import app.yekan.data.models.AccountDetail
import app.yekan.data.models.Permission

/**
 * UI state for the account detail screen
 */
data class AccountDetailUiState(
    val requestedAccountId: String? = null,
    val accountDetail: AccountDetail? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isCurrentUserOwner: Boolean = false,
    val currentUserId: String? = null,
    val successMessage: String? = null,
    val isUnsharing: Boolean = false,
    val isDeletingAccount: Boolean = false,
    val isUpdatingName: Boolean = false,
    val isUpdatingPermissions: Boolean = false,
    val isLeavingAccount: Boolean = false,
    val shouldNavigateBack: Boolean = false,
    val availablePermissions: List<Permission> = emptyList(),
    val allAccountNames: List<String> = emptyList()
)
