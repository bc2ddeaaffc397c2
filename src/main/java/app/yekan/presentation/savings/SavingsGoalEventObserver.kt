/*
 * Collects the view model's events with a SavingsGoalEventCollector built from these arguments.
 * The call suspends until that collection ends, whether the flow completes, a handler throws or
 * the calling coroutine is cancelled.
 */
package app.yekan.presentation.savings

import android.content.Context

import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

/**
 * Observes one-shot savings events and maps them to UI side effects.
 */
internal suspend fun SavingsGoalsViewModel.observeSavingsGoalEvents(
    bottomSheetManager: YekanBottomSheetManager,
    snackbarManager: YekanSnackbarManager,
    context: Context,
    onDeleted: () -> Unit,
) {
    events.collect(
        SavingsGoalEventCollector(
            bottomSheetManager = bottomSheetManager,
            snackbarManager = snackbarManager,
            context = context,
            onDeleted = onDeleted,
        ),
    )
}
