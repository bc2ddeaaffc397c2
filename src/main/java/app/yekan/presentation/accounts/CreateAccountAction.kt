/*
 * Creates an account in steps that can each stop early. It marks the state as creating, checks the
 * owned-account limit from the entitlement snapshot, rejects a name that already exists, and then
 * calls the repository. It reads and writes the ViewModel's uiState directly, and every exit path
 * sets isCreating back to false.
 */
package app.yekan.presentation.accounts

import app.yekan.R
import app.yekan.data.models.AccountType
import app.yekan.data.models.EntitlementValues
import app.yekan.utils.toEnglishDigitsFromPersian
import kotlinx.coroutines.flow.first

internal class CreateAccountAction(
    private val viewModel: AccountViewModel,
) {
    suspend operator fun invoke(accountName: String, accountType: AccountType) {
        viewModel.uiState.value = viewModel.uiState.value.copy(error = null, isCreating = true)

        val limitEvaluation = EntitlementValues
            .evaluation(viewModel.entitlementManager.snapshot.value, "accounts.max_owned")
        val limit = EntitlementValues
            .limit(viewModel.entitlementManager.snapshot.value, "accounts.max_owned")

        val userId = viewModel.userPreferences.getActiveUserId().first()
        // Counts from the list the ViewModel has already loaded; before the first emission that
        // list is empty and the count is 0.
        val ownedAccountCount = viewModel.uiState.value.accounts.count { it.owner_id == userId }
        val isGoogleSyncEnabled = viewModel.featureFlags.billingEnabled.value

        // The owned-account limit is only enforced while the flag is on
        if (isGoogleSyncEnabled) {
            // With an evaluation that is not unlimited, a missing limit blocks creation outright.
            // Otherwise a limit of 3 with 3 owned accounts blocks it, while 2 owned accounts let
            // it through.
            if (limitEvaluation != null && !limitEvaluation.unlimited && (limitEvaluation.limit == null || ownedAccountCount >= limitEvaluation.limit!!.toLong())) {
                viewModel.uiState.value =
                    viewModel.uiState.value.copy(isCreating = false, accountLimitReached = limitEvaluation)
                return
            }

            // Plain numeric limit, checked only when there is no evaluation, with the same
            // greater-or-equal test.
            if (limitEvaluation == null && limit != null && ownedAccountCount >= limit) {
                viewModel.uiState.value =
                    viewModel.uiState.value.copy(isCreating = false, accountLimitReached = limitEvaluation)
                return
            }
        }

        val normalizedName = accountName.trim()
        // Both sides go through toEnglishDigitsFromPersian and trim and are compared ignoring
        // case, so 'Cash' and ' cash ' count as the same name.
        val hasDuplicateName = viewModel.uiState.value.accounts.any {
            it.name.toEnglishDigitsFromPersian().trim()
                .equals(normalizedName.toEnglishDigitsFromPersian(), ignoreCase = true)
        }

        if (hasDuplicateName) {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                error = viewModel.context.getString(R.string.account_name_already_exists, normalizedName),
                isCreating = false,
            )
            return
        }

        // The trimmed name is passed on. Success clears error and sets successMessage; failure
        // stores the exception message, or a default text, in error.
        viewModel.accountRepository.updateAccountType(normalizedName, accountType)
            .onSuccess {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    error = null,
                    isCreating = false,
                    successMessage = viewModel.context.getString(R.string.action_create_new_account),
                )
            }
            .onFailure { exception ->
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    error = exception.message ?: "Failed to create account",
                    isCreating = false,
                )
            }
    }
}
