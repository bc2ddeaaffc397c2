/*
 * Builds a LazyListScope block for the import tab: a header, a summary, a choose action wired to
 * onClick, and a caption.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.lazy.LazyListScope
import app.yekan.presentation.importexport.ComposableSingletons.ImportExportScreenKt.captionLambda
import app.yekan.presentation.importexport.ComposableSingletons.ImportExportScreenKt.summaryItemLambda

fun ImportTabContent(
  state: ImportExportState,
  onClick: () -> Unit,
): LazyListScope.() -> Unit =
  {
    item {
      ImportTabHeader(state = state)
    }
    item(content = summaryItemLambda)
    item {
      ImportTabActions(state = state, onChoose = onClick)
    }
    state.pendingImport?.let {
      item {
        PendingImportCard(pending = it)
      }
    }
    item(content = captionLambda)
  }
