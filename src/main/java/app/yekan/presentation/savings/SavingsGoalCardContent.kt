/*
 * Draws the body of one savings goal card. The goal's cover image fills a fixed-height box, and a
 * bottom-aligned column of white text and a progress bar lies over it. Every value comes from the
 * SavingsGoalRecord except the bar's fill, which comes from a separate State<Float>. A COMPLETED
 * status changes the colour of the percentage and of the bar.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.yekan.R
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalStatus
import app.yekan.ui.theme.Highlight
import app.yekan.utils.formatDecimal

@Composable
internal fun SavingsGoalCardContent(
  record: SavingsGoalRecord,
  currencyLabel: String,
  progress: State<Float>,
  isExpanded: Boolean,
) {
  // The card is 164dp tall when expanded and 138dp otherwise; since the column below fills the box
  // and arranges its children at the bottom, the extra height only adds cover space above the
  // text.
  Box(
    modifier = Modifier.fillMaxWidth().height(if (isExpanded) 164.dp else 138.dp),
    contentAlignment = Alignment.TopStart,
  ) {
    val goal = record.goal
    // The cover is the first child of the Box, so the column drawn after it sits on top of the
    // image.
    GoalCover(goal.coverImagePath, Modifier.fillMaxSize())
    Column(
      modifier = Modifier.fillMaxSize().padding(16.dp),
      verticalArrangement = Arrangement.Bottom,
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title column only the width left after the percentage, spacer and
        // chevron, so a long title is ellipsized instead of pushing those off the card.
        Column(modifier = Modifier.weight(1f)) {
          Text(
            text = goal.title,
            color = Color.White,
            style = MaterialTheme.typography.h6,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
          )
          Text(
            text =
              when (record.status) {
                // An ACTIVE goal with a targetDate shows the formatted date through the "until"
                // string; with a null targetDate the elvis falls back to the plain active label.
                SavingsGoalStatus.ACTIVE ->
                  goal.targetDate?.let {
                    stringResource(R.string.savings_card_active_until, formatSavingsDate(it))
                  }
                    ?: stringResource(R.string.savings_card_active)
                SavingsGoalStatus.PAUSED -> stringResource(R.string.savings_card_paused_label)
                SavingsGoalStatus.COMPLETED -> stringResource(R.string.savings_card_completed_label)
                SavingsGoalStatus.OVERDUE -> stringResource(R.string.savings_card_overdue_label)
                SavingsGoalStatus.ARCHIVED -> stringResource(R.string.savings_card_archived_label)
              },
            color = Color.White.copy(alpha = 0.82f),
            style = MaterialTheme.typography.caption,
          )
        }
        // The value is truncated, not rounded: a progress of 0.999 shows "99%". The small addition
        // undoes the Float's error (0.53 is stored as 0.52999997, which showed "52%").
        Text(
          text = "${(record.progress * 100 + 0.001f).toInt()}%",
          color =
            if (record.status == SavingsGoalStatus.COMPLETED) Color(0xFF9BE7B0) else Color.White,
          fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.width(7.dp))
        // The chevron points toward the trailing edge: left in a right-to-left layout, right
        // otherwise.
        Icon(
          if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
            Icons.Rounded.ChevronLeft
          } else {
            Icons.Rounded.ChevronRight
          },
          contentDescription = null,
          tint = Color.White.copy(alpha = 0.85f),
        )
      }
      Spacer(Modifier.height(11.dp))
      // The bar reads progress.value, while the percentage above uses record.progress, so the two
      // can show different values whenever the passed State does not match the record.
      LinearProgressIndicator(
        progress = progress.value,
        modifier = Modifier.fillMaxWidth().height(5.dp).zIndex(3f),
        color = if (record.status == SavingsGoalStatus.COMPLETED) Highlight else Color.White,
        backgroundColor = Color.White.copy(alpha = 0.25f),
      )
      Spacer(Modifier.height(8.dp))
      // With an empty currencyLabel the template would end in a space after the target amount;
      // trim removes it so the line ends at the number.
      Text(
        text =
          "${formatDecimal(record.savedAmount)} / ${formatDecimal(goal.targetAmount)} $currencyLabel"
            .trim(),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        style = MaterialTheme.typography.body2,
        fontWeight = FontWeight.Medium,
      )
      Spacer(Modifier.height(3.dp))
      // The remaining amount and the currency label go in as arguments of the string resource,
      // which decides their order and wording.
      Text(
        text =
          stringResource(
            R.string.savings_card_remaining_amount,
            formatDecimal(record.remainingAmount),
            currencyLabel,
          ),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White.copy(alpha = 0.84f),
        style = MaterialTheme.typography.caption,
      )
    }
  }
}
