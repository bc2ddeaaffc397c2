/*
 * Feeds every view model event to the import/export collector and returns only through
 * cancellation or an exception.
 */
package app.yekan.presentation.importexport

import android.content.Context

internal suspend fun CollectImportExportEvents(
    viewModel: ImportExportViewModel,
    context: Context,
    message: String
): Nothing = viewModel.events.collect(ImportExportEventCollector(context, message))
