/*
 * Shows the account context card for the state's account name as a lazy list item on the export
 * tab.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// ---------------- Export tab ----------------

internal class ExportTabStateContent(
    private val state: ImportExportState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        AccountContextCard(accountName = state.accountName)
    }
}
