/*
 * Draws one row of a contribution history list: a tinted plus or minus badge, a label and date
 * column, and a signed amount at the trailing edge. The caller decides `isWithdrawal` and passes
 * the currency text already formatted. The badge colour, the icon, the amount colour and the sign
 * all follow that flag. The label instead follows the entry's own `type` string, so the two can
 * disagree if the caller's flag and the stored type differ.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.ui.theme.Highlight
import app.yekan.utils.formatDecimal
import kotlin.math.abs

internal class ContributionRowContent(
    private val isWithdrawal: Boolean,
    private val contribution: SavingsGoalContributionEntity,
    private val currencyText: String
) {
    @Composable
    operator fun invoke() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge background uses the same colour as the icon at 12% alpha, error for
        // withdrawals and Highlight otherwise.
        Surface(
            shape = RoundedCornerShape(9.dp),
            color = (if (isWithdrawal) MaterialTheme.colors.error else Highlight).copy(alpha = 0.12f)
        ) {
            // `contentDescription` is null, so screen readers skip the icon. The label text beside
            // it carries the meaning.
            Icon(
                imageVector = if (isWithdrawal) Icons.Rounded.Remove else Icons.Rounded.Add,
                contentDescription = null,
                tint = if (isWithdrawal) MaterialTheme.colors.error else Highlight,
                modifier = Modifier.padding(8.dp).size(18.dp)
            )
        }
        Spacer(Modifier.width(10.dp))
        // Weight 1f makes this column take all the leftover width, which pushes the amount text to
        // the row's end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = when (contribution.type) {
                    "INITIAL" -> stringResource(R.string.initial_amount)
                    "WITHDRAWAL" -> stringResource(R.string.goal_withdrawal)
                    else -> stringResource(R.string.savings_contribution)
                },
                fontWeight = FontWeight.Medium
            )
            Text(
                text = formatSavingsDate(contribution.contributedAt),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.58f)
            )
            // The note is cut to one line with an ellipsis so long notes don't grow the row.
            contribution.note?.let {
                Text(it, style = MaterialTheme.typography.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Text(
            text = "${if (isWithdrawal) "−" else "+"}${formatDecimal(abs(contribution.amount))} $currencyText".trim(),
            color = if (isWithdrawal) MaterialTheme.colors.error else Highlight,
            fontWeight = FontWeight.Bold
        )
    }
    }
}
