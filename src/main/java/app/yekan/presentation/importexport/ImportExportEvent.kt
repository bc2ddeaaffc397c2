package app.yekan.presentation.importexport

import java.io.File

sealed interface ImportExportEvent {
    data class ShareFile(val file: File) : ImportExportEvent
    data class ImportComplete(val result: PortableImportResult) : ImportExportEvent
    data class Failure(val error: Throwable) : ImportExportEvent
}

/** Rows written by an import: transactions (tasks) and categories. */
data class PortableImportResult(val tasks: Int, val categories: Int)
