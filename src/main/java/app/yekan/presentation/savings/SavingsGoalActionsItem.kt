/*
 * Renders a row of two 48dp-high actions for a savings goal. The filled button opens a sheet
 * through DetailSheetAction and is disabled for paused goals. The outlined button opens a sheet
 * through DetailSheetLauncher, and OutlinedButtonLabel draws its label.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.yekan.R
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalStatus
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
internal fun SavingsGoalActionsItem(
    record: SavingsGoalRecord,
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: SavingsGoalsViewModel,
    goalId: String,
    state: State<SavingsGoalsUiState>
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 makes the filled button take all the width the outlined button leaves. The
        // outlined button gets no weight, so it is only as wide as its label.
        val inner = Modifier
            .weight(1f)
            .height(48.dp)
        // The primary action is disabled while the goal is paused
        val enabled = record.status != SavingsGoalStatus.PAUSED
        Button(
            onClick = remember(bottomSheetManager, viewModel, goalId) {
                DetailSheetAction(bottomSheetManager, viewModel, goalId, 1)
            },
            modifier = inner,
            enabled = enabled,
            content = {
                YekanIcon(
                    painterResource(R.drawable.pause_circle_alt_1),
                    contentDescription = null,
                    tint = YekanTheme.colors.SurfaceOnAccent,
                    modifier = Modifier.size(18.dp)
                )
                YekanSpacer(10.dp)
                YekanText(
                    stringResource(R.string.pause_savings_goal),
                    style = YekanTheme.typography.bodyMedium
                )
            }
        )
        // No enabled argument is given, so this button stays clickable whatever the goal's status.
        OutlinedButton(
            modifier = Modifier.height(48.dp),
            onClick = remember(bottomSheetManager, record, state, viewModel) {
                // This handler is also keyed on record and state, so a new record from the caller
                // rebuilds the handler that opens the sheet.
                DetailSheetLauncher(
                    bottomSheetManager = bottomSheetManager,
                    record = record,
                    viewModel = viewModel,
                    state = state,
                    icon = 1
                )
            },
            content = {
                OutlinedButtonLabel(record)
            }
        )
    }
}
