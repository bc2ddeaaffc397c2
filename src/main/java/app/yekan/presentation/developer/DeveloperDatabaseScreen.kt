/*
 * Shows a developer screen for exporting and importing the app database and for browsing its
 * tables and their rows, all driven by the state flow of DeveloperDatabaseViewModel. The screen
 * collects that state, renders it, and sends button taps back to the view model. Picked backup
 * files and one-off events are handled outside the composition: the picked file goes to
 * DeveloperListBuilder, and events go to collectDatabaseEvents. Whether a table is selected
 * decides what the top bar title, the back arrow, system Back and the body show. A pending import
 * must be confirmed or discarded in a dialog.
 */
package app.yekan.presentation.developer

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R.string as RString
import app.yekan.ui.components.topBarScaffold

/**
 * Recomposes on every state emission. The selected table acts as a two-level navigation: null
 * shows the table list, and a name shows that table's rows.
 */
@Composable
fun DeveloperDatabaseScreen(
    onBackPressed: () -> Unit,
    model: DeveloperDatabaseViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine below.
    val invalidFileMessage = stringResource(id = RString.developer_db_invalid_file_message)
    // A remembered holder rather than view model state. Nothing in this file sets it to true, so
    // it can only change through collectDatabaseEvents, which receives the holder itself.
    val showInfoDialog = remember { mutableStateOf(false) }
    // OpenDocument gives a null Uri when the picker is cancelled. Whatever Uri comes back is
    // passed unchanged to a DeveloperListBuilder built from the model and 0.
    val backupFileVisitor =
        rememberLauncherForActivityResult(
            ActivityResultContracts.OpenDocument(),
        ) { uri ->
            DeveloperListBuilder(model, 0)(uri)
        }
    // Keyed on model and context, so event collection starts once and restarts only if either key
    // changes. It is cancelled when the screen leaves composition.
    LaunchedEffect(model, context) {
        collectDatabaseEvents(
            model = model,
            context = context,
            invalidFileMessage = invalidFileMessage,
            showInfoDialog = showInfoDialog,
        )
    }
    // Copied to a local val so the null check below smart-casts, and the dialog lambdas capture
    // this exact non-null value.
    val pendingImport = state.pendingImport
    // System Back from a table's rows returns to the table list, as the top bar's arrow does.
    BackHandler(enabled = state.selectedTable != null) { model.clearSelectedTable() }
    // The dialog stays up for as long as the state holds a pending import. Both the outside
    // dismiss and the cancel button discard it.
    if (pendingImport != null) {
        AlertDialog(
            onDismissRequest = model::discardPendingImport,
            confirmButton = {
                TextButton(onClick = { model.confirmImport(pendingImport) }, enabled = !state.isImporting) {
                    Text(text = stringResource(id = RString.developer_db_import_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = model::discardPendingImport, enabled = !state.isImporting) {
                    Text(text = stringResource(id = RString.developer_db_import_cancel))
                }
            },
            title = { Text(text = stringResource(id = RString.developer_db_import_title)) },
            text = { Text(text = pendingImport.file.name) },
        )
    }
    if (showInfoDialog.value) {
        // The only way out is the restart button, which calls DeveloperActionLambda with the
        // context and 1.
        AlertDialog(
            // Outside taps and back presses do not close this dialog.
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = { DeveloperActionLambda(context, 1)() }) {
                    Text(text = stringResource(id = RString.developer_db_restart))
                }
            },
            title = { Text(text = stringResource(id = RString.developer_db_info_title)) },
            text = { Text(text = stringResource(id = RString.developer_db_info_message)) },
        )
    }
    // With selectedTable = "users", the title reads "users" and the arrow clears the selection.
    // With null, the title shows the default string and the arrow calls onBackPressed.
    topBarScaffold(
        title = {
            Text(text = state.selectedTable ?: stringResource(id = RString.developer_db_title))
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    if (state.selectedTable != null) {
                        model.clearSelectedTable()
                    } else {
                        onBackPressed()
                    }
                },
            ) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier.padding(contentPadding).fillMaxWidth(),
            ) {
                DatabaseActions(
                    isExporting = state.isExporting,
                    isImporting = state.isImporting,
                    onExport = model::exportDatabase,
                    onImport = { backupFileVisitor.launch(arrayOf("*/*")) },
                )
                // Choosing a table name in TableList switches this body to RowList. Clearing the
                // selection switches it back.
                if (state.selectedTable == null) {
                    TableList(
                        state = state,
                        onRefresh = model::refreshTables,
                        onTableSelected = model::selectTable,
                    )
                } else {
                    RowList(state = state)
                }
            }
        },
    )
}

/**
 * Disables both buttons whenever either operation is running, so an export and an import are never
 * started together from here. For example, with isExporting = true and isImporting = false, both
 * buttons are disabled, the export label switches to its in-progress text, and the import label is
 * unchanged.
 */
@Suppress("LongMethod")
@Composable
fun DatabaseActions(
    isExporting: Boolean,
    isImporting: Boolean,
    onExport: () -> Unit,
    onImport: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) on both buttons splits the row width equally after the 12 dp spacing.
        Button(
            onClick = onExport,
            enabled = !isExporting && !isImporting,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text =
                    stringResource(
                        id = if (isExporting) RString.developer_db_exporting else RString.developer_db_export,
                    ),
            )
        }
        OutlinedButton(
            onClick = onImport,
            enabled = !isExporting && !isImporting,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text =
                    stringResource(
                        id = if (isImporting) RString.developer_db_importing else RString.developer_db_import,
                    ),
            )
        }
    }
}

/**
 * Draws a header with a refresh button, then either a spinner, an empty message, or one tappable
 * entry per table that reports its name through onTableSelected.
 */
@Composable
fun TableList(
    state: DeveloperDatabaseState,
    onRefresh: () -> Unit,
    onTableSelected: (String) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = RString.developer_db_tables_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6,
        )
        // Disabled while tables are loading, so a refresh cannot be started again before the
        // current one finishes.
        IconButton(onClick = onRefresh, enabled = !state.isLoadingTables) {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
        }
    }
    // While loading, the spinner replaces the whole list, so any previously loaded tables are
    // hidden.
    if (state.isLoadingTables) {
        CircularProgressIndicator(modifier = Modifier.padding(24.dp))
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // An empty table list still yields one item, so the user sees a message instead of a
            // blank area.
            if (state.tables.isEmpty()) {
                item {
                    Text(
                        text = stringResource(id = RString.developer_db_tables_empty),
                        modifier = Modifier.padding(16.dp),
                    )
                }
            } else {
                items(state.tables) { table ->
                    TextButton(
                        onClick = { onTableSelected(table.name) },
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 4.dp),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = table.name,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.subtitle1,
                            )
                            // The row count is inserted into the format string, for example
                            // rowCount 42 fills the resource's placeholder with 42.
                            Text(
                                text = stringResource(RString.developer_db_row_count, table.rowCount),
                                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the rows of the selected table under a hint line. The rows themselves are emitted by the
 * rowList extension inside the lazy scope.
 */
@Composable
fun RowList(state: DeveloperDatabaseState) {
    // The early return skips the hint and the list entirely while rows load.
    if (state.isLoadingRows) {
        CircularProgressIndicator(modifier = Modifier.padding(24.dp))
        return
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The hint is formatted with the constant 100, not with state.rows.size.
        Text(
            text = stringResource(RString.developer_db_row_limit_hint, 100),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.caption,
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // Passes state.rows unchanged; this function does no filtering or truncation itself.
            rowList(rows = state.rows)
        }
    }
}
