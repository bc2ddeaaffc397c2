/*
 * Reads the goal form's states when invoked, turns them into typed values and starts an
 * asynchronous save by handing them to createGoal inside the view model's launchSaving block.
 */
package app.yekan.presentation.savings

import android.net.Uri

import androidx.compose.runtime.MutableState

internal class CreateGoalAction(
    private val viewModel: SavingsGoalsViewModel,
    private val price: Double?,
    private val monthlyAmount: Double,
    private val titleState: MutableState<*>,
    private val amountState: MutableState<*>,
    private val dateState: MutableState<*>,
    private val noteState: MutableState<*>,
    private val imageState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val title = (titleState.value as String).trim()
        // Throws IllegalArgumentException when no price was supplied, so the action must only be
        // invoked once a price exists.
        val resolvedPrice = requireNotNull(price)
        // Same rule for the entered starting balance: a null amount aborts with an exception
        // instead of saving zero.
        val initialBalance = requireNotNull(amountState.value as Long?)
        val targetDate = dateState.value as Long?
        val note = (noteState.value as String).ifBlank { null }
        val imageUri = imageState.value as Uri?
        val now = System.currentTimeMillis()
        // Without an owner id in the current workspace nothing is launched and the tap does
        // nothing.
        val ownerId = viewModel.state.value.workspace.ownerId ?: return
        viewModel.launchSaving {
            createGoal(
                viewModel = viewModel,
                imageUri = imageUri,
                ownerId = ownerId,
                title = title,
                price = resolvedPrice,
                initialBalance = initialBalance,
                targetDate = targetDate,
                note = note,
                monthlyAmount = monthlyAmount,
                now = now,
            )
        }
    }
}
