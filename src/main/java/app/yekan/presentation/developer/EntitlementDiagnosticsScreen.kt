/*
 * Composables for a developer screen that shows entitlement diagnostics. The screen collects
 * snapshot, loading and error state from a Hilt-provided view model and hands them to a top-bar
 * scaffold, whose title, navigation icon, actions and content are separate composables. The card
 * and row composables each wrap a content composable in a full-width rounded Surface. The value
 * row first turns a Gson element into display text, and DiagnosticLine lays out one label and
 * value pair.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import app.yekan.R
import app.yekan.data.models.EntitlementEvaluation
import app.yekan.data.models.EntitlementSnapshot
import app.yekan.ui.components.topBarScaffold
import com.google.gson.JsonElement

@Composable
fun EntitlementDiagnosticsScreen(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: EntitlementDiagnosticsViewModel = hiltViewModel(),
) {
    // Snapshot is read through .value rather than a delegate; either way the screen recomposes
    // when any of the three flows emits.
    val snapshot = viewModel.snapshot.collectAsState().value
    val isLoading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()

    topBarScaffold(
        title = { EntitlementDiagnosticsScreenTitle() },
        navigationIcon = { EntitlementDiagnosticsScreenTopBar(onBackPressed) },
        actions = { EntitlementDiagnosticsScreenBody(viewModel, isLoading) },
    ) {
        // The content gets error, snapshot and loading together so the rows can pick what to show,
        // and the caller's modifier is applied here rather than to the scaffold.
        EntitlementDiagnosticsScreenRows(modifier, error, snapshot, isLoading)
    }
}

@Composable
fun PlanSummaryCard(snapshot: EntitlementSnapshot) {
    val locale = LocalConfiguration.current.locales.get(0)
    // Persian UI shows the Persian plan name when one is set
    val planName =
        if (locale.language == "fa" && !snapshot.plan.nameFa.isNullOrBlank())
            // The elvis fallback only satisfies the nullable type, since the condition has already
            // excluded null.
            snapshot.plan.nameFa ?: ""
        else
            snapshot.plan.name
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.primary.copy(alpha = 0.10f),
    ) {
        PlanSummaryCardContent(snapshot, planName)
    }
}

@Composable
fun SubscriptionSummaryCard(snapshot: EntitlementSnapshot) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.surface,
    ) {
        SubscriptionSummaryCardContent(snapshot)
    }
}

@Composable
fun EmptyEntitlementSnapshot(isExpired: Boolean) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.surface,
    ) {
        EmptyEntitlementSnapshotContent(isExpired)
    }
}

@Composable
fun EntitlementEvaluationRow(label: String, evaluation: EntitlementEvaluation) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colors.surface,
    ) {
        EntitlementEvaluationRowContent(label, evaluation)()
    }
}

@Composable
fun EntitlementValueRow(label: String, value: JsonElement?) {
    // Null and JSON null both show the unset label, and booleans use localized strings. Anything
    // else shows its JSON text, so the string pro appears with its quotes and the number 5 appears
    // as 5.
    val displayValue = when {
        value == null || value.isJsonNull -> stringResource(R.string.developer_entitlement_unset)
        value.isJsonPrimitive && value.asJsonPrimitive.isBoolean ->
            stringResource(if (value.asBoolean) R.string.boolean_true else R.string.boolean_false)
        else -> value.toString()
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colors.surface,
    ) {
        // The raw element is passed along with the display text, so the content has both.
        EntitlementValueRowContent(label, value, displayValue)
    }
}

@Composable
fun DiagnosticLine(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
        // Keeps at least 12dp between label and value when SpaceBetween has no spare width, for
        // example when a long value wraps.
        Spacer(Modifier.width(12.dp))
        // Monospace keeps identifiers and JSON values easy to read character by character.
        Text(
            text = value,
            style = MaterialTheme.typography.body2,
            fontFamily = FontFamily.Monospace,
        )
    }
}
