/*
 * Immutable state for the accounts screen: plain accounts and accounts with roles, the active
 * account, separate flags for loading, creating, updating and deleting, messages, and an optional
 * entitlement evaluation.
 */
package app.yekan.presentation.accounts

import app.yekan.data.models.Account
import app.yekan.data.models.AccountWithRole
import app.yekan.data.models.EntitlementEvaluation

data class AccountUiState(
    val accounts: List<Account> = emptyList(),
    val accountsWithRoles: List<AccountWithRole> = emptyList(),
    val activeAccount: Account? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isCreating: Boolean = false,
    val isUpdating: Boolean = false,
    val isDeleting: Boolean = false,
    val successMessage: String? = null,
    val accountLimitReached: EntitlementEvaluation? = null
)
