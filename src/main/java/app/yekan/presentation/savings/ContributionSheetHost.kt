/*
 * Hosts the contribution bottom sheet for one goal. It reads the view model's state, finds the
 * goal by id, and passes that record, the accounts and the saving flag to ContributionBottomSheet,
 * whose submit is forwarded to addContribution.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
private fun ContributionSheet(
    viewModel: SavingsGoalsViewModel,
    bottomSheetManager: YekanBottomSheetManager,
    goalId: String,
) {
    // Collecting the state here recomposes the sheet on every state change, so isSaving and the
    // looked-up record stay current while the sheet is open.
    val uiState by viewModel.uiState.collectAsState()
    // The goal may have been removed while the sheet was open; show nothing then.
    val record = uiState.workspace.goals.firstOrNull { it.goal.id == goalId } ?: return
    val accounts = uiState.workspace.accounts
    val isSaving = uiState.isSaving
    ContributionBottomSheet(
        record = record,
        accounts = accounts,
        isSaving = isSaving,
        onDismiss = { bottomSheetManager.hide() },
        onSubmit = { amount, accountId, date, notes ->
            viewModel.addContribution(
                record = record,
                amount = amount,
                accountId = accountId,
                date = date,
                notes = notes,
            )
        },
    )
}
