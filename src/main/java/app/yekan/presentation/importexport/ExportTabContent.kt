/*
 * Builds a LazyListScope block for the export tab: a state-driven header, a shared header item,
 * then the section selectors whose changes go to the given callbacks.
 */
package app.yekan.presentation.importexport

import androidx.compose.foundation.lazy.LazyListScope
import app.yekan.presentation.importexport.ComposableSingletons.ImportExportScreenKt.headerItemLambda

fun ExportTabContent(
  state: ImportExportState,
  onAllToggle: (Boolean) -> Unit,
  onSectionToggle: (PortableDataSection) -> Unit,
): LazyListScope.() -> Unit =
  {
    item {
      ExportTabHeader(state = state)
    }
    item(content = headerItemLambda)
    item {
      ExportTabSections(
        state = state,
        onAllToggle = onAllToggle,
        onSectionToggle = onSectionToggle
      )
    }
  }
