/*
 * Binds the import tab to the view model by reading the current state and passing dismiss along
 * with a remembered import-confirm callback.
 */
package app.yekan.presentation.importexport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
internal fun ImportTab(
    onDismiss: () -> Unit,
    viewModel: ImportExportViewModel,
    state: State<ImportExportState>
) { val value = state.value; val confirm = remember(viewModel) { viewModel::confirmImport }
    ImportTab(value, onDismiss, confirm) }
