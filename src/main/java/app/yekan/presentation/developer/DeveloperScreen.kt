/*
 * Shows the developer hub. A top bar holds back, refresh and restart actions, and the refresh
 * action goes through DeveloperActionLambda with the view model while restart uses it with the
 * context. Below is one lazy list: a fixed Tools header, five navigation links whose clicks go to
 * the caller's callbacks, then the preference groups that DeveloperListBuilder appends to the same
 * list scope. The remaining composables style those pieces: group headers with item counts, key
 * and type-value rows, and a small spacer.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.RestartAlt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.ui.components.TopBarScaffold

/** The developer tools: links to each tool, then every stored preference by group. */
@Composable
fun DeveloperScreen(
    onBackPressed: () -> Unit,
    onEntitlements: () -> Unit,
    onDatabase: () -> Unit,
    onHttpLogs: () -> Unit,
    onPendingSyncEvents: () -> Unit,
    onBankIconDiagnostics: () -> Unit,
    model: DeveloperViewModel = hiltViewModel(),
) {
    // The State object itself is handed to DeveloperListBuilder below, not its current value.
    val preferences = model.preferences.collectAsState()
    // This context is what the restart action receives.
    val context = LocalContext.current
    TopBarScaffold(
        title = { Text("Developer") },
        navigationIcon = {
            IconButton(onClick = onBackPressed) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null) }
        },
        actions = {
            // Reloads with a refresh of the server configs first.
            IconButton(onClick = { DeveloperActionLambda(model, 0)() }) { Icon(Icons.Rounded.Refresh, contentDescription = null) }
            IconButton(onClick = { DeveloperActionLambda(context, 1)() }) { Icon(Icons.Rounded.RestartAlt, contentDescription = null) }
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize(), contentPadding = padding) {
            // The tool links come first, under a fixed header, each keyed by its title.
            item { PreferenceCategoryHeader("Tools") }
            toolLink("Entitlements", onEntitlements)
            toolLink("Database", onDatabase)
            toolLink("HTTP logs", onHttpLogs)
            toolLink("Pending sync events", onPendingSyncEvents)
            toolLink("Bank icon diagnostics", onBankIconDiagnostics)
            // The preference groups follow in this same list scope, so they scroll with the tool
            // links.
            DeveloperListBuilder(preferences, 1)(this)
        }
    }
}

/**
 * Each link's key is tool_ plus its title, so two links with one title would clash as keys and
 * make the list throw.
 */
private fun LazyListScope.toolLink(title: String, onClick: () -> Unit) {
    item(key = "tool_$title") {
        // Padding comes after clickable, so the padded area is also clickable across the full
        // width.
        Text(title, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 12.dp))
    }
}

@Composable
fun PreferenceCategoryHeader(title: String = "") {
    // A bold, primary-coloured subtitle with 16dp horizontal and 12dp vertical padding, matching
    // the tool links.
    Text(
        title,
        style = MaterialTheme.typography.subtitle1,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colors.primary,
        modifier = Modifier.padding(16.dp, 12.dp),
    )
}

@Composable
fun DeveloperCategoryContent(type: String, itemName: List<PreferenceItem>) {
    // A group header carries its item count, so a group of three reads "type (3)".
    PreferenceCategoryHeader("$type (${itemName.size})")
}

@Composable
fun DeveloperItemContent(item: PreferenceItem) {
    // The key on the first line, then the type and value as type: value in caption style.
    Column(Modifier.fillMaxWidth().padding(16.dp, 6.dp)) {
        Text(item.key, style = MaterialTheme.typography.body2, fontWeight = FontWeight.Medium)
        Text("${item.type}: ${item.value}", style = MaterialTheme.typography.caption)
    }
}

@Composable
fun developerSpacer() {
    // An 8dp vertical gap.
    Spacer(Modifier.height(8.dp))
}
