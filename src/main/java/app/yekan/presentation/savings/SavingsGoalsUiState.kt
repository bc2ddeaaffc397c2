/*
 * Holds the screen's loading and saving flags with the workspace it renders.
 */
package app.yekan.presentation.savings

import app.yekan.data.repository.savings.SavingsGoalsWorkspace

data class SavingsGoalsUiState(
    val isLoading: Boolean,
    val isSaving: Boolean,
    val workspace: SavingsGoalsWorkspace,
)
