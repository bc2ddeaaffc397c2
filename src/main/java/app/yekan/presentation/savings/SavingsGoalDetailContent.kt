/*
 * Renders the savings goal detail body inside the given scaffold padding. While isLoading is true,
 * a skeleton is shown even if a record exists. Otherwise a null record shows the empty view. A
 * present record fills a padded LazyColumn through SavingsGoalDetailActions, which shares this
 * instance's view model, sheet manager and state.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.ManagementListSkeleton
import app.yekan.ui.components.YekanBottomSheetManager

internal class SavingsGoalDetailContent(
    private val record: SavingsGoalRecord?,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val viewModel: SavingsGoalsViewModel,
    private val tag: String,
    private val uiState: State<SavingsGoalsUiState>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // The branch order matters: loading is checked before the record, so a known record stays
        // hidden until loading ends.
        when {
            uiState.value.isLoading -> ManagementListSkeleton(Modifier.padding(padding))
            // The record is fixed per instance, so only uiState changes can switch between
            // branches here.
            record == null -> EmptySavingsGoals(Modifier.padding(padding))
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 96.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The record is smart-cast to non-null here because the branch above already
                // handled null.
                SavingsGoalDetailActions(
                    bottomSheetManager = bottomSheetManager,
                    viewModel = viewModel,
                    tag = tag,
                    record = record,
                    uiState = uiState,
                )
            }
        }
    }
}
