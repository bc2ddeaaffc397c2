/*
 * Puts an account context card showing the state's account name into the import tab's lazy list.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ImportTabHeaderItem(
    private val state: ImportExportState,
) {
    context(sc: LazyItemScope)
    @Composable
    operator fun invoke() {
        with(sc) { AccountContextCard(state.accountName) }
    }
}
