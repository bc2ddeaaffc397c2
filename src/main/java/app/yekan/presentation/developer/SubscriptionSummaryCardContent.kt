/*
 * Shows the subscription part of an EntitlementSnapshot under a bold heading as five labelled
 * DiagnosticLine rows. The status is passed through unchanged. Provider, start, end and grace end
 * are optional, and each falls back to the shared "none" string when it is null. No dates are
 * parsed or reformatted here, unlike the cache time on the plan card, so they appear exactly as
 * the snapshot stores them.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.data.models.EntitlementSnapshot

@Composable
fun SubscriptionSummaryCardContent(snapshot: EntitlementSnapshot) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(app.yekan.R.string.profile_entitlement_subscription_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle1,
        )
        Spacer(modifier = Modifier.height(8.dp))
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_subscription_status),
            value = snapshot.subscription.status,
        )
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_subscription_provider),
            value = snapshot.subscription.provider ?: stringResource(app.yekan.R.string.profile_entitlement_none),
        )
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_subscription_starts),
            value = snapshot.subscription.startsAt ?: stringResource(app.yekan.R.string.profile_entitlement_none),
        )
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_subscription_ends),
            value = snapshot.subscription.endsAt ?: stringResource(app.yekan.R.string.profile_entitlement_none),
        )
        // The grace end gets its own row, so a null value still produces a visible row showing
        // "none" instead of being hidden.
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_subscription_grace),
            value = snapshot.subscription.graceEndsAt ?: stringResource(app.yekan.R.string.profile_entitlement_none),
        )
    }
}
