/*
 * Renders the detail view for one savings goal contribution as a vertical stack: the amount line,
 * the date, an optional note and the edit/delete buttons. The caller supplies the entry, its
 * currency and the two action callbacks.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.models.Currency
import app.yekan.ui.components.DetailActionButtons
import kotlin.math.abs

internal class ContributionDetailBottomSheetContent(
    private val entry: SavingsGoalContributionEntity,
    private val currency: Currency?,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit
) {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The amount is passed as its absolute value, so -250 and 250 both show as 250. A null
            // currency becomes an empty label rather than skipping the line.
            GoalAmountLine(R.string.amount, abs(entry.amount), currency?.let { currencyLabel(it) }.orEmpty(), true)
            // The date is dimmed to 65% of the surface text colour so it reads as secondary to the
            // amount.
            Text(formatSavingsDate(entry.contributedAt), color = MaterialTheme.colors.onSurface.copy(alpha = 0.65f))
            // With no note, no text element is emitted at all, and the button row moves up by one
            // spacing step.
            entry.note?.let { Text(it) }
            DetailActionButtons(onEdit, onDelete, true, true)
        }
    }
}
