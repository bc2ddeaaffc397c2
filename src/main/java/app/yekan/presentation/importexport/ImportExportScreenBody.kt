/*
 * Lays out the import/export screen as a two-tab pager, export first and import second, inside the
 * padding it is given. The selected tab is read from the observed state, and paging reports the
 * new index to the view model, which updates that state. The import tab also gets a callback that
 * wraps the activity result launcher used to pick a file.
 */
package app.yekan.presentation.importexport

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanTabItem
import app.yekan.ui.components.YekanTabWithPager

internal class ImportExportScreenBody(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val viewModel: ImportExportViewModel,
    private val state: State<ImportExportState>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Keyed on the launcher, so the wrapper is rebuilt only when the launcher instance
        // changes, not on every recomposition.
        val callback = remember(launcher) { FilePickerLauncherAction(launcher) }
        val modifier = Modifier.fillMaxSize().padding(paddingValues)
        // The enum ordinal serves as the pager index, so the tab list below must stay in the
        // enum's declaration order.
        val selectedIndex = state.value.selectedTab.ordinal
        val backgroundColor = MaterialTheme.colors.surface
        val contentColor = contentColorFor(MaterialTheme.colors.surface)
        val indicatorColor = MaterialTheme.colors.primary
        val selectedContentColor = MaterialTheme.colors.onSurface
        val unselectedContentColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
        val tabs = listOf(
            YekanTabItem(stringResource(R.string.action_export)) { ExportTab(viewModel, state) },
            YekanTabItem(stringResource(R.string.action_import)) { ImportTab(callback, viewModel, state) },
        )
        // Remembered per view model, so the pager receives the same lambda across recompositions.
        val onTabSelected = remember(viewModel) { { index: Int -> viewModel.selectTab(index) } }
        YekanTabWithPager(
            tabs,
            modifier,
            selectedIndex,
            backgroundColor,
            contentColor,
            indicatorColor,
            selectedContentColor,
            unselectedContentColor,
            onPageChange = onTabSelected,
        )
    }
}
