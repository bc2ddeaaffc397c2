package app.yekan.presentation.savings

import android.content.Context
import app.yekan.ui.components.YekanSnackbarManager

private suspend fun collectSavingsEvents(
    viewModel: SavingsGoalsViewModel,
    snackbarManager: YekanSnackbarManager,
    context: Context,
) {
    // Only Error events reach the snackbar; other event types are ignored here. Collection
    // suspends until cancelled.
    viewModel.events.collect { event ->
        if (event is SavingsGoalEvent.Error) snackbarManager.showError(errorMessage(context, event.message))
    }
}
