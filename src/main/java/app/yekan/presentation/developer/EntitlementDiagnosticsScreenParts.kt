/*
 * Shows the entitlement diagnostics screen. It has a title, a back button and top bar actions that
 * receive the loading flag as a State. The body is one lazy list: an error line if any, then
 * either an empty placeholder when no snapshot has arrived, or the plan and subscription cards
 * followed by entitlements and evaluations, each sorted by key. A divider and two section headers
 * are also provided for those rows.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.EntitlementSnapshot

@Composable
fun EntitlementDiagnosticsScreenTitle() {
    Text("Entitlements")
}

@Composable
fun EntitlementDiagnosticsScreenTopBar(onBackPressed: () -> Unit) {
    IconButton(onClick = onBackPressed) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null) }
}

@Composable
fun RowScope.EntitlementDiagnosticsScreenBody(viewModel: EntitlementDiagnosticsViewModel, isLoading: Boolean) {
    // rememberUpdatedState refreshes the held value on each recomposition, so the actions always
    // read the latest loading flag.
    EntitlementDiagnosticsTopBarActions(viewModel, rememberUpdatedState(isLoading))
}

/** The error, then the plan and subscription, every entitlement and every evaluation by key. */
@Composable
fun EntitlementDiagnosticsScreenRows(modifier: Modifier, error: String?, snapshot: EntitlementSnapshot?, isLoading: Boolean) {
    LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // An error shows above whatever follows, even when a snapshot is present.
        if (error != null) item { Text(error, color = MaterialTheme.colors.error) }
        if (snapshot == null) {
            // With no snapshot, only the placeholder follows, since the return ends the list
            // builder here.
            item { EmptyEntitlementSnapshot(isLoading) }
            return@LazyColumn
        }
        item { PlanSummaryCard(snapshot) }
        item { SubscriptionSummaryCard(snapshot) }
        // Sorting by key keeps the order stable between snapshots, and the entitlement names serve
        // as item keys.
        items(snapshot.entitlements.toSortedMap().toList(), key = { it.first }) { EntitlementValueRow(it.first, it.second) }
        // Null evaluations count as none, and the evaluation: prefix keeps these keys apart from
        // an entitlement of the same name.
        items(snapshot.evaluations.orEmpty().toSortedMap().toList(), key = { "evaluation:${it.first}" }) {
            EntitlementEvaluationRow(it.first, it.second)
        }
    }
}

/** Set above the entitlement rows when the snapshot came with an error. */
@Composable
fun entitlementDivider() {
    // A plain full-width divider.
    Divider()
}

/** The title over the entitlement rows. */
@Composable
fun EntitlementEntitlementsHeader() {
    // A subtitle-styled heading.
    Text("Entitlements", style = MaterialTheme.typography.subtitle1)
}

/** The title over the evaluation rows. */
@Composable
fun entitlementEvaluationsHeader() {
    // A subtitle-styled heading for the sorted evaluations.
    Text("Evaluations", style = MaterialTheme.typography.subtitle1)
}
