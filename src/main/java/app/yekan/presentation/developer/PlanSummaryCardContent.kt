/*
 * Builds the header card of the entitlement diagnostics from an EntitlementSnapshot. A row pairs a
 * star icon with the caller's title and, beneath it, the plan code in muted monospace. Four
 * DiagnosticLine rows follow, each taking a localized label and a string value: the snapshot
 * version, the server time, the local cache time and whether the plan came from the remote source
 * or the free fallback. Only the cache time is reformatted here; the other values pass through as
 * text.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.data.models.EntitlementSnapshot
import java.text.DateFormat
import java.util.Date

@Composable
fun PlanSummaryCardContent(
    snapshot: EntitlementSnapshot,
    title: String,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Rounded.Star,
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6,
                )
                Text(
                    text = snapshot.plan.code,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The version is numeric, so it is converted with toString before it reaches
        // DiagnosticLine.
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_version),
            value = snapshot.version.toString(),
        )
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_server_time),
            value = snapshot.serverTime,
        )
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_cached_at),
            value = DateFormat.getDateTimeInstance().format(Date(snapshot.cachedAtEpochMillis)),
        )
        DiagnosticLine(
            label = stringResource(app.yekan.R.string.profile_entitlement_source),
            value = stringResource(
                if (snapshot.plan.isFreeFallback) {
                    app.yekan.R.string.profile_entitlement_source_fallback
                } else {
                    app.yekan.R.string.profile_entitlement_source_remote
                },
            ),
        )
    }
}
