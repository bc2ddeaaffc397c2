/*
 * Builds the export tab's wrapping grid of toggle items: one "select all" item followed by one
 * item for each entry in allSections, each checked when its section is in the state's selected
 * set. Taps go to the callbacks given at construction, so the selection itself is kept outside
 * this class.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.presentation.accounts.ToggleOrPickAction

internal class ExportTabSectionsItem(
    private val state: ImportExportState,
    private val onAllToggle: (Boolean) -> Unit,
    private val onSectionToggle: (PortableDataSection) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // "All" is judged by size alone, so it is true whenever the selection holds as many
        // entries as allSections.
        val selectedAll = state.selectedSections.size == PortableDataSection.allSections.size
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            val allText = stringResource(R.string.import_export_select_all)
            // Keyed on the callback and the current flag, so a new action is built whenever either
            // one changes.
            val onClick = remember(onAllToggle, selectedAll) {
                ToggleOrPickAction(2, selectedAll, onAllToggle)
            }
            ExportSectionItem(
                title = allText,
                checked = selectedAll,
                onCheckedChange = onClick,
                true
            )
            PortableDataSection.allSections.forEach { section ->
                val title = stringResource(section.titleRes)
                val checked = section in state.selectedSections
                // Remembered per section, so each item keeps a stable lambda that reports its own
                // section.
                val toggleSection = remember(onSectionToggle, section) {
                    { onSectionToggle(section) }
                }
                ExportSectionItem(
                    title = title,
                    checked = checked,
                    onCheckedChange = toggleSection
                )
            }
        }
    }
}
