package app.yekan.presentation.importexport

import android.content.Context

/**
 * Suspends until the events flow completes or the calling scope is cancelled.
 */
private suspend fun CollectImportExportEvents(
    viewModel: ImportExportViewModel,
    context: Context,
    message: String
) = viewModel.events.collect(ImportExportEventCollector(context, message))
