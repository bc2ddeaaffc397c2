/*
 * Draws the import tab's full-width outlined button as a lazy list item. The button runs the given
 * click action and is disabled whenever the state is busy, so a new import can't be started while
 * an operation is running.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.yekan.presentation.importexport.ComposableSingletons.ImportExportScreenKt.fileIconLambda
import app.yekan.ui.theme.yekanOutlinedButton

internal class ImportTabActionItem(
    private val state: ImportExportState,
    private val onClick: () -> Unit,
) {
    context(sc: LazyItemScope)
    @Composable
    operator fun invoke() {
        with(sc) {
            yekanOutlinedButton(
                onClick = onClick,
                enabled = !state.busy,
                modifier = Modifier.fillMaxWidth(),
                content = fileIconLambda,
            )
        }
    }
}
