/*
 * Shows one detected portable import as a card, wrapped as an item for the import tab's lazy list.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PendingImportItem(
    private val pendingImport: PendingPortableImport,
) {
    context(sc: LazyItemScope)
    @Composable
    operator fun invoke() {
        with(sc) { DetectedImportCard(pendingImport) }
    }
}
