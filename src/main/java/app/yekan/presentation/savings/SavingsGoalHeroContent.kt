/*
 * Renders the hero block of a savings goal: a 190 dp cover image with the saved amount and a
 * progress bar laid over its bottom-left corner, then a padded column of goal details below it.
 * The record supplies the cover path, the saved and remaining amounts, the status, and the goal's
 * target, date and note. The currency string is appended to the saved amount and passed along with
 * the target and remaining amounts. Progress arrives as a State, so the caller owns its value, and
 * it is read while the bar is composed.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalStatus
import app.yekan.ui.theme.Highlight
import app.yekan.utils.formatDecimal

@Composable
fun SavingsGoalHeroContent(record: SavingsGoalRecord, currency: String, progress: State<Float>) {
    Column {
        // The Box stacks its children, so the cover fills it first and the text column drawn after
        // it sits on top, pinned to the bottom-left corner.
        Box(Modifier.fillMaxWidth().height(190.dp)) {
            GoalCover(record.goal.coverImagePath, Modifier.fillMaxSize())
            Column(Modifier.align(Alignment.BottomStart).padding(18.dp)) {
                Text(stringResource(R.string.label_saved), color = Color.White.copy(.8f))
                // Trimming drops the trailing space after the amount when the currency is blank,
                // so the text ends with the number.
                Text(
                    "${formatDecimal(record.savedAmount)} $currency".trim(),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h5
                )
                Spacer(Modifier.height(10.dp))
                // Reading progress.value here ties this composition to that State, so a change
                // redraws the bar. A COMPLETED status switches the fill from white to Highlight.
                LinearProgressIndicator(
                    progress = progress.value,
                    modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
                    color = if (record.status == SavingsGoalStatus.COMPLETED) Highlight else Color.White,
                    backgroundColor = Color.White.copy(.25f),
                )
            }
        }
        val goal = record.goal
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            GoalAmountLine(
                R.string.label_target,
                goal.targetAmount,
                currency,
                false
            )
            GoalAmountLine(R.string.action_save, record.remainingAmount, currency, true)
            // The date and note rows appear only when they are set. A null skips the row and also
            // its 8 dp spacedBy gap.
            goal.targetDate?.let { date ->
                Text(
                    stringResource(R.string.property_date) + ": " + formatSavingsDate(
                        date
                    ),
                    style = MaterialTheme.typography.body2
                )
            }
            goal.note?.let {
                Text(
                    it,
                    color = MaterialTheme.colors.onSurface.copy(.66f),
                    style = MaterialTheme.typography.body2
                )
            }
            Text(
                stringResource(R.string.action_add_transaction),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
