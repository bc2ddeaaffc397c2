/*
 * Picks the icon for a goal's pause toggle from the record's status alone.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalStatus

@Composable
private fun RowScope.PauseToggleIcon(record: SavingsGoalRecord) {
    // Only PAUSED gets the play arrow, and every other status gets the pause icon. The null
    // contentDescription leaves the icon without a spoken label of its own.
    Icon(imageVector = if (record.status == SavingsGoalStatus.PAUSED) Icons.Rounded.PlayArrow else Icons.Rounded.Pause, contentDescription = null)
}
