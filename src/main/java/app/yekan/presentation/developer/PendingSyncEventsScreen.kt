package app.yekan.presentation.developer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.ui.components.TopBarScaffold
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SortedMap

/** The sync events not yet pushed, grouped by object type. */
@Composable
fun PendingSyncEventsScreen(onBackPressed: () -> Unit, model: PendingSyncEventsViewModel = hiltViewModel()) {
    val events by model.unsyncedEvents.collectAsState()
    val isDeletedExpanded = remember { mutableStateOf(false) }
    val groups: SortedMap<String, List<SyncEventEntity>> = events
        .filter { isDeletedExpanded.value || it.operation != SyncOperation.DELETE }
        .groupBy { it.objectType }
        .toSortedMap()
    TopBarScaffold(
        title = { Text("Pending sync events") },
        navigationIcon = {
            IconButton(onClick = onBackPressed) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null) }
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize(), contentPadding = padding) {
            item { SyncCountsSummary(events.size, events.count { it.lastError != null }) }
            item {
                Row(
                    Modifier.fillMaxWidth().clickable { isDeletedExpanded.value = !isDeletedExpanded.value }.padding(16.dp, 8.dp),
                ) {
                    CountItem(events.count { it.operation == SyncOperation.DELETE }, "Deletions shown", isDeletedExpanded.value)
                }
            }
            item { PendingSyncEventsGroups(isDeletedExpanded, groups) }
            groups.forEach { (objectType, list) ->
                item(key = "header_$objectType") { PendingSyncGroupHeader(objectType, list) }
                items(list, key = { it.id }) { PendingSyncEventRow(it) }
            }
        }
    }
}

@Composable
fun SyncCountsSummary(pending: Int, failed: Int) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        SectionHeader("Summary")
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            CountItem(pending, "Pending")
            CountItem(failed, "Failed", failed > 0)
        }
    }
}

@Composable
fun SectionHeader(title: String = "") {
    Text(title, style = MaterialTheme.typography.subtitle1, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
}

@Composable
fun CountItem(count: Int, label: String, highlight: Boolean = false) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            count.toString(),
            style = MaterialTheme.typography.h6,
            color = if (highlight) MaterialTheme.colors.error else MaterialTheme.colors.onSurface,
        )
        Text(label, style = MaterialTheme.typography.caption)
    }
}

/** The groups at a glance: how many events each object type holds. */
@Composable
fun PendingSyncEventsGroups(isDeletedExpanded: State<Boolean>, groups: SortedMap<String, List<SyncEventEntity>>) {
    Text(
        groups.entries.joinToString { "${it.key}: ${it.value.size}" } +
            if (isDeletedExpanded.value) "" else " (without deletions)",
        style = MaterialTheme.typography.caption,
        modifier = Modifier.padding(16.dp, 4.dp),
    )
}

@Composable
fun PendingSyncGroupHeader(objectType: String, events: List<SyncEventEntity>) {
    Column {
        Divider()
        SectionHeader("$objectType (${events.size})")
    }
}

@Composable
fun PendingSyncEventRow(event: SyncEventEntity) {
    val time = remember(event.createdAt) { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(event.createdAt)) }
    Column(Modifier.fillMaxWidth().padding(PaddingValues(16.dp, 6.dp))) {
        Text("${event.operation} ${event.objectId}", style = MaterialTheme.typography.body2)
        Text("$time · retries ${event.retryCount}", style = MaterialTheme.typography.caption)
        event.lastError?.let { Text(it, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.error) }
    }
}
