/*
 * Renders the body of a card summarising the user's current billing plan: a star icon beside a
 * column holding a caption, the plan name in bold, a status line and an optional list of features.
 * The class stores its inputs as read-only properties and draws them when invoked as an operator,
 * so a caller builds an instance and then calls it like a composable function. The status line is
 * picked by precedence: remaining days first, then trial, then no subscription.
 */
package app.yekan.presentation.billing

import app.yekan.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.data.models.BillingPlanFeature

internal class CurrentPlanCardContent(
    val planName: String,
    val daysLeft: Long?,
    val isTrial: Boolean,
    val features: List<BillingPlanFeature>,
) {
    @Composable
    operator fun invoke() =
        Row(Modifier.padding(18.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Rounded.Star,
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
                modifier = Modifier.size(30.dp),
            )
            Column(
                Modifier.padding(start = 14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.current_plan),
                    style = MaterialTheme.typography.caption,
                )
                Text(planName, style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
                // Order matters here: a known day count wins even when isTrial is true, so a trial
                // with daysLeft = 3 shows the days-until-expiry string with 3 formatted in, and
                // the trial text appears only when daysLeft is null.
                Text(
                    when {
                        daysLeft != null -> stringResource(R.string.days_until_expiry, daysLeft)
                        isTrial -> stringResource(R.string.trial_active)
                        else -> stringResource(R.string.no_subscription)
                    },
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.body2,
                )
                // An empty features list skips the nested column entirely, so no extra spacing is
                // added under the status line.
                if (features.isNotEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each feature gets one featureRow call, in list order, with 5 dp between
                        // rows.
                        features.forEach { f -> featureRow(f) }
                    }
                }
            }
        }
}
