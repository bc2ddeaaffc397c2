/*
 * Shows the export and import tabs under a toolbar and ties them to ImportExportViewModel. The
 * screen reads the view model's state as Compose state and collects its one-off events in an
 * effect keyed on the view model. It also registers a document picker whose result goes back to
 * the view model through ImportExportCallback. ExportTab and ImportTab each put a scrolling list
 * above a full-width action button. The remaining composables are thin wrappers that invoke
 * content objects built from the state, so each can be placed as a list item.
 */
package app.yekan.presentation.importexport

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.ui.theme.yekanButton

@Composable
fun ImportExportScreen(onBack: () -> Unit) {
    // System back closes this screen, as its arrow does, instead of leaving the app.
    BackHandler(onBack = onBack)
    // hiltViewModel scopes the view model to the enclosing ViewModelStoreOwner, so it outlives
    // recompositions and configuration changes.
    val viewModel: ImportExportViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current
    // Resolved here because stringResource can only be called during composition, not inside the
    // effect's coroutine.
    val message = stringResource(R.string.error_generic)
    RefreshActiveAccountEffect(viewModel)
    // Keyed on the view model, so the collection starts once and keeps running across
    // recompositions; it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { CollectImportExportEvents(viewModel, context, message) }
    // A picked file is read unless an import is loading; an earlier pending file is deleted first.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument(), ImportExportCallback(viewModel, 0))
    // The key is the State holder, whose identity stays the same while its value changes, so new
    // state values do not rebuild the body; it is rebuilt only for a new launcher or view model.
    val body = remember(launcher, viewModel, state) { ImportExportScreenBody(launcher, viewModel, state) }
    Scaffold(topBar = { ImportExportToolbar(onBack) }) { body(it) }
}

@Composable
fun ExportTab(
    state: ImportExportState,
    onSectionToggle: (PortableDataSection) -> Unit,
    onAllToggle: (Boolean) -> Unit,
    onExport: () -> Unit,
) {
    // The list takes all height left over by the button, so the button stays at the bottom however
    // long the list grows.
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        LazyColumn(Modifier.weight(1f), content = ExportTabContent(state, onAllToggle, onSectionToggle))
        // Disabled while state.busy is set, so the export action cannot be pressed again until
        // busy clears.
        yekanButton(onClick = onExport, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) { ExportTabStatus(state) }
    }
}

@Composable
fun ImportTab(state: ImportExportState, onChoose: () -> Unit, onConfirm: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        LazyColumn(Modifier.weight(1f), content = ImportTabContent(state, onChoose))
        // The confirm button exists only once a picked file has been prepared into pendingImport;
        // before that the tab offers only the choose action inside its list.
        if (state.pendingImport != null) {
            yekanButton(onClick = onConfirm, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) { ImportButtonContent(state)() }
        }
    }
}

/** A checkable section chip; [secondary] marks the "select all" entry. */
@Composable
fun ExportSectionItem(title: String, checked: Boolean, onCheckedChange: () -> Unit, secondary: Boolean = false) {
    // Clicking the row and clicking the checkbox call the same callback; the checkbox's new value
    // is ignored, so the caller decides the new checked state itself.
    Row(Modifier.clickable(onClick = onCheckedChange).padding(end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = { onCheckedChange() })
        // A null weight keeps the theme's default for ordinary sections.
        Text(title, fontWeight = if (secondary) FontWeight.SemiBold else null)
    }
}

@Composable
fun AccountContextCard(accountName: String) = Card(Modifier.fillMaxWidth()) { AccountContextCardContent(accountName)() }

@Composable
fun DetectedImportCard(pendingImport: PendingPortableImport) =
    Card(Modifier.fillMaxWidth()) { DetectedImportCardContent(pendingImport)() }

@Composable
fun LazyItemScope.ExportTabHeader(state: ImportExportState) = with(ExportTabStateContent(state)) { invoke() }

@Composable
fun LazyItemScope.ExportTabSections(
    state: ImportExportState,
    onAllToggle: (Boolean) -> Unit,
    onSectionToggle: (PortableDataSection) -> Unit,
) = with(ExportTabSectionsItem(state, onAllToggle, onSectionToggle)) { invoke() }

@Composable
fun LazyItemScope.ImportTabHeader(state: ImportExportState) = ImportTabHeaderItem(state)()

@Composable
fun LazyItemScope.ImportTabActions(state: ImportExportState, onChoose: () -> Unit) = ImportTabActionItem(state, onChoose)()

@Composable
fun LazyItemScope.PendingImportCard(pending: PendingPortableImport) = PendingImportItem(pending)()
