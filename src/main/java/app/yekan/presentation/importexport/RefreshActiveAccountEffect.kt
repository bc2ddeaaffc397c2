/*
 * Refreshes the active account on first composition, and again whenever a different view model
 * arrives.
 */
package app.yekan.presentation.importexport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun RefreshActiveAccountEffect(viewModel: ImportExportViewModel) {
    LaunchedEffect(viewModel) { viewModel.refreshActiveAccount() }
}
