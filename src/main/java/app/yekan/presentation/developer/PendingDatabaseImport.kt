/*
 * Pairs a file chosen for database import with its size in bytes.
 */
package app.yekan.presentation.developer

import java.io.File

data class PendingDatabaseImport(val file: File, val sizeBytes: Long)
