/*
 * Chooses one of three views for the savings screen from the current UI state: a skeleton while
 * loading, an empty placeholder when there are no goals, or a scrolling list of goal cards. Each
 * card's click passes its record back through the supplied callback.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.ManagementListSkeleton

@Composable
internal fun SavingsGoalsScreenContent(
    padding: PaddingValues,
    uiState: State<SavingsGoalsUiState>,
    onGoalClick: (SavingsGoalRecord) -> Unit,
) {
    val state = uiState.value
    // Order matters: loading is checked first, so an empty goal list shows the skeleton rather
    // than the empty view until loading ends.
    when {
        state.isLoading -> ManagementListSkeleton(modifier = Modifier.padding(padding))
        state.workspace.goals.isEmpty() -> EmptySavingsGoals(Modifier.padding(padding))
        else -> LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 96.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keying by goal id keeps each card's composition state attached to the same goal when
            // the list reorders or changes size.
            items(
                items = uiState.value.workspace.goals,
                key = SavingsGoalRecord::id,
            ) { goal ->
                SavingsGoalCard(
                    goal = goal,
                    onClick = { onGoalClick(goal) },
                )
            }
        }
    }
}
