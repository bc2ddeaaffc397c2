/*
 * Feeds the view model's event flow into a PlansEventHandler built once per call, suspending the
 * caller while it collects.
 */
package app.yekan.presentation.billing

import android.content.Context
import app.yekan.ui.components.YekanSnackbarManager
import kotlinx.coroutines.flow.collectLatest

internal class PlansEventsCollector(
    private val viewModel: PlansViewModel,
    private val context: Context,
    private val snackbarManager: YekanSnackbarManager,
) {
    suspend fun collectEvents() {
        val handler = PlansEventHandler(context, snackbarManager)
        // collectLatest cancels the block still running for an older event when a newer one
        // arrives; handle does not suspend, so each call runs to completion.
        viewModel.events.collectLatest { handler.handle(it) }
    }
}
