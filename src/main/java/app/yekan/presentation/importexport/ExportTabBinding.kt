/*
 * Connects the view model to the stateless export tab, passing the current state value and method
 * references as callbacks.
 */
package app.yekan.presentation.importexport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
internal fun ExportTab(
    viewModel: ImportExportViewModel,
    state: State<ImportExportState>
) { val value = state.value; val toggle = remember(viewModel) { viewModel::toggleExportSection }
    // Keyed remembers keep each callback's identity stable across recompositions.
    val setAll = remember(viewModel) { viewModel::setAllExportSections }
    val export = remember(viewModel) { viewModel::export }; ExportTab(value, toggle, setAll, export) }
