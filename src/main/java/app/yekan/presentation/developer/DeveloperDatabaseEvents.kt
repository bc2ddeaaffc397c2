/*
 * Connects the developer database view model to the screen. A suspending collector turns each of
 * its events into a share sheet, a restart dialog flag or a toast with the given invalid-file
 * message. List helpers lay out the selected table's rows, each keyed by its number, with a detail
 * block per row.
 */
package app.yekan.presentation.developer

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider

/** Shares an exported snapshot, shows the restart dialog after an import, toasts a failure. */
internal suspend fun collectDatabaseEvents(
    model: DeveloperDatabaseViewModel,
    context: Context,
    invalidFileMessage: String,
    showInfoDialog: MutableState<Boolean>,
) {
    // Returns only when eventFlow completes, and each event is handled before the next is taken.
    model.eventFlow.collect { event ->
        when (event) {
            is DeveloperDatabaseEvent.ExportReady -> {
                // The authority is the package name plus .fileprovider, so it must match the app's
                // declared provider, and the file must lie under a path that provider shares or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", event.file)
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/octet-stream"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The URI also goes in clipData so that the read grant flag below reaches the
                    // receiving app.
                    clipData = ClipData.newRawUri(event.file.name, uri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // The chooser is titled with the exported file's name.
                context.startActivity(Intent.createChooser(intent, event.file.name))
            }
            is DeveloperDatabaseEvent.Failure ->
                Toast.makeText(context, invalidFileMessage, Toast.LENGTH_LONG).show()
            // The dialog flag is only ever set to true here.
            DeveloperDatabaseEvent.ImportComplete -> showInfoDialog.value = true
        }
    }
}

/** The rows of the selected table, keyed by their number. */
fun LazyListScope.rowList(rows: List<DatabaseRow>) {
    // Keys must be unique among rows, because two rows with the same number would make the lazy
    // list throw.
    items(rows.size, key = { rows[it].number }) { index -> rowContent(rows, index) }
}

/**
 * Builds the item content from RowListItemContent for the whole list, then calls it with this
 * scope and the index.
 */
@Composable
fun LazyItemScope.rowContent(rows: List<DatabaseRow>, index: Int) = RowListItemContent(rows)(this, index)

@Composable
fun RowDetailsContent(row: DatabaseRow) {
    Column(Modifier.padding(12.dp)) {
        // The row's number as a bold caption, then one line per column as column: value.
        Text("#${row.number}", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
        row.values.forEach { (column, value) -> Text("$column: $value", style = MaterialTheme.typography.body2) }
    }
}
