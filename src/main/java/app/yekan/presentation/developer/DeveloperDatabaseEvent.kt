/*
 * Database outcomes as a sealed interface, so an exhaustive when must handle an export file, a
 * failure and import completion.
 */
package app.yekan.presentation.developer

import java.io.File

sealed interface DeveloperDatabaseEvent {
    data class ExportReady(val file: File) : DeveloperDatabaseEvent
    data class Failure(val error: Throwable) : DeveloperDatabaseEvent
    data object ImportComplete : DeveloperDatabaseEvent
}
