/*
 * Gives developer tools over the app's live Room-managed SQLite database: exporting a snapshot
 * file, listing tables with row counts, previewing rows, and importing a replacement file. Every
 * public method is a suspend function that moves to Dispatchers.IO and gets the database from
 * UserDatabaseManager again on each call. An import takes two calls in order: prepareImport copies
 * the chosen content into a cache file and validates it, then replaceDatabase takes the returned
 * PendingDatabaseImport, validates again and swaps the files on disk. A shared private validator
 * decides compatibility by comparing integrity, user_version and Room's identity hash against the
 * live database.
 */
package app.yekan.presentation.developer

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.yekan.data.local.database.UserDatabaseManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class DeveloperDatabaseManager @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val databaseManager: UserDatabaseManager
) {
    /**
     * Produces a single .sqlite3 file under the cache directory and returns it, or throws
     * IOException when no non-empty copy could be made.
     */
    suspend fun exportSnapshot(): File = withContext(Dispatchers.IO) {
        val directory = File(context.cacheDir, "database_exports")
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Could not create the database export directory")
        }
        // Earlier exports are deleted first, so only the newest snapshot remains; subdirectories
        // are left alone.
        directory.listFiles()?.forEach { file -> if (file.isFile) file.delete() }

        // The name carries a timestamp down to the second; because the folder was just cleared,
        // two exports in the same second do not collide.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val destination = File(directory, "yekan_database_$timestamp.sqlite3")
        val database = databaseManager.currentDatabase()
            .openHelper
            .writableDatabase

        // VACUUM INTO writes a consistent copy that includes WAL contents; single quotes are
        // doubled so the path forms a valid SQL string literal, for example it's becomes it''s.
        try {
            database.execSQL(
                "VACUUM INTO '${destination.absolutePath.replace("'", "''")}'"
            )
        } catch (vacuumFailure: Exception) {
            // Fall back to copying the main file once the WAL has been fully checkpointed.
            destination.delete()
            // The first column of wal_checkpoint is the busy flag, 0 when the checkpoint finished,
            // so the plain main file then holds every committed change.
            val checkpointCompleted = database.query("PRAGMA wal_checkpoint(FULL)").use { cursor ->
                cursor.moveToFirst() && cursor.getInt(0) == 0
            }
            if (!checkpointCompleted) {
                throw IOException("Could not checkpoint the database before export", vacuumFailure)
            }
            // With overwrite set to false the copy throws if a partial file from the failed VACUUM
            // could not be deleted.
            File(database.path).copyTo(destination, overwrite = false)
        }

        // Final guard shared by both the VACUUM path and the copy path.
        if (!destination.isFile || destination.length() == 0L) {
            throw IOException("The exported database file is empty")
        }
        destination
    }

    /**
     * Returns user tables sorted by name, leaving out SQLite internal tables, android_metadata and
     * room_master_table.
     */
    suspend fun listTables(): List<DatabaseTable> = withContext(Dispatchers.IO) {
        val database = databaseManager.currentDatabase()
            .openHelper
            .writableDatabase
        database.query(
            """
            SELECT name
            FROM sqlite_master
            WHERE type = 'table'
              AND name NOT LIKE 'sqlite_%'
              AND name != 'android_metadata'
              AND name != 'room_master_table'
            ORDER BY name
            """.trimIndent()
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val tableName = cursor.getString(0)
                    // Runs one COUNT(*) per table while the outer cursor stays open; the name is
                    // quoted because names from sqlite_master may contain spaces or quotes.
                    val rowCount = database.query(
                        "SELECT COUNT(*) FROM ${tableName.quoteIdentifier()}"
                    ).use { countCursor ->
                        if (countCursor.moveToFirst()) countCursor.getLong(0) else 0L
                    }
                    add(DatabaseTable(name = tableName, rowCount = rowCount))
                }
            }
        }
    }

    suspend fun readRows(tableName: String): List<DatabaseRow> = withContext(Dispatchers.IO) {
        // Only names that listTables would return are accepted, so an unknown name is rejected
        // before any SQL is built from it.
        if (tableName !in listTables().map(DatabaseTable::name)) {
            throw IOException("Unknown database table")
        }
        val database = databaseManager.currentDatabase()
            .openHelper
            .writableDatabase
        val quotedTableName = tableName.quoteIdentifier()
        // Returns at most 100 rows; with no ORDER BY the rows come in SQLite's scan order.
        database.query("SELECT * FROM $quotedTableName LIMIT $MAX_ROW_LIMIT").use { cursor ->
            buildList {
                // rowNumber is the 1-based position within this result, not the table's rowid.
                var rowNumber = 1
                while (cursor.moveToNext()) {
                    // Each row becomes column-name and value pairs in the cursor's column order.
                    val values = cursor.columnNames.mapIndexed { columnIndex, columnName ->
                        columnName to readCellValue(cursor, columnIndex)
                    }
                    add(DatabaseRow(rowNumber, values))
                    rowNumber += 1
                }
            }
        }
    }

    /**
     * The content always goes to the same pending.sqlite3, overwriting any earlier pending import;
     * if validation fails, the copied file stays on disk.
     */
    suspend fun prepareImport(uri: Uri): PendingDatabaseImport = withContext(Dispatchers.IO) {
        val directory = File(context.cacheDir, "database_import")
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Could not create the database import directory")
        }
        val pendingFile = File(directory, "pending.sqlite3")
        // openInputStream can return null, which the elvis branch turns into an IOException.
        context.contentResolver.openInputStream(uri)?.use { input ->
            pendingFile.outputStream().use { output ->
                input.copyTo(output, DEFAULT_BUFFER_SIZE)
            }
        } ?: throw IOException("Could not read the selected file")

        validateCompatibleDatabase(pendingFile)
        PendingDatabaseImport(file = pendingFile, sizeBytes = pendingFile.length())
    }

    /**
     * Returns the Boolean from deleting the pending source file once the swap succeeds.
     */
    suspend fun replaceDatabase(pendingImport: PendingDatabaseImport): Boolean =
        withContext(Dispatchers.IO) {
            val sourceFile = pendingImport.file
            // Validates again so the check covers the file as it exists at replacement time.
            validateCompatibleDatabase(sourceFile)

            val database = databaseManager.currentDatabase().openHelper.writableDatabase
            val activeFile = File(database.path)
            val backupFile = File("${activeFile.absolutePath}.before_import")
            // Staging beside the live file keeps the final renameTo inside one directory.
            val nextFile = File("${activeFile.absolutePath}.importing")
            val walFile = File("${activeFile.absolutePath}-wal")
            val shmFile = File("${activeFile.absolutePath}-shm")

            nextFile.delete()
            sourceFile.copyTo(nextFile, overwrite = false)
            validateCompatibleDatabase(nextFile)

            // Only one backup is kept, so a backup from an earlier import is removed first.
            if (backupFile.exists() && !backupFile.delete()) {
                nextFile.delete()
                throw IOException("Could not remove the previous database backup")
            }

            // The Room database is closed before its files are moved.
            databaseManager.currentDatabase().close()

            // If there is no live file, this step is skipped and nothing is backed up.
            if (activeFile.exists() && !activeFile.renameTo(backupFile)) {
                nextFile.delete()
                throw IOException("Could not preserve the current database")
            }

            try {
                // The old WAL and shared-memory files are removed so they are not applied to the
                // imported file.
                walFile.delete()
                shmFile.delete()
                if (!nextFile.renameTo(activeFile)) {
                    throw IOException("Could not activate the imported database")
                }
                sourceFile.delete()
            } catch (replacementFailure: Exception) {
                // Restore the preserved database so the app keeps a usable file.
                activeFile.delete()
                nextFile.delete()
                // Rollback puts the backup back as the live file; the rename result is not checked
                // before the IOException is thrown.
                if (backupFile.exists()) backupFile.renameTo(activeFile)
                throw IOException("Could not replace the database", replacementFailure)
            }
        }

    /**
     * Throws IOException unless candidate is a non-empty file that matches the live database's
     * schema version and identity hash.
     */
    private fun validateCompatibleDatabase(candidate: File) {
        if (!candidate.isFile || candidate.length() == 0L) {
            throw IOException("The selected file is empty")
        }

        // Schema version and Room identity hash of the database currently in use.
        val currentIdentityHash = databaseManager.currentDatabase()
            .openHelper
            .writableDatabase
            .let { database ->
                val schemaVersion = database.query("PRAGMA user_version").use { cursor ->
                    if (cursor.moveToFirst()) cursor.getInt(0) else -1
                }
                // Room keeps its schema identity hash in room_master_table.
                val identityHash = database.query(
                    "SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1"
                ).use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
                schemaVersion to identityHash
            }

        // The candidate is opened read-only through the framework API, apart from Room.
        val (healthy, candidateVersion, candidateIdentityHash) =
            SQLiteDatabase.openDatabase(
                candidate.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            ).use { database ->
                val healthy = database.rawQuery("PRAGMA quick_check", null).use { cursor ->
                    cursor.moveToFirst() && cursor.getString(0).equals("ok", ignoreCase = true)
                }
                val version = database.rawQuery("PRAGMA user_version", null).use { cursor ->
                    if (cursor.moveToFirst()) cursor.getInt(0) else -1
                }
                val identityHash = database.rawQuery(
                    "SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1",
                    null
                ).use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
                Triple(healthy, version, identityHash)
            }

        // Accepts the file only when quick_check reports ok, user_version matches, and a non-null
        // identity hash equals the live one; for example version 3 against 4 is rejected.
        if (!healthy ||
            candidateVersion != currentIdentityHash.first ||
            candidateIdentityHash == null ||
            candidateIdentityHash != currentIdentityHash.second) {
            throw IOException("The selected file is not a compatible Yekan Room database")
        }
    }

    /**
     * Wraps a name in double quotes and doubles inner ones, so my"table becomes "my""table".
     */
    private fun String.quoteIdentifier(): String =
        "\"" + replace("\"", "\"\"") + "\""

    /**
     * Renders any cell as text; blobs show only their byte count and strings longer than 500
     * characters are cut to 500 plus an ellipsis.
     */
    private fun readCellValue(cursor: Cursor, columnIndex: Int): String =
        when (cursor.getType(columnIndex)) {
            Cursor.FIELD_TYPE_NULL -> "NULL"
            Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(columnIndex).toString()
            Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(columnIndex).toString()
            Cursor.FIELD_TYPE_BLOB -> "<BLOB ${cursor.getBlob(columnIndex).size} bytes>"
            else -> cursor.getString(columnIndex).let { value ->
                if (value.length > MAX_CELL_LENGTH) value.take(MAX_CELL_LENGTH) + "…" else value
            }
        }

    /**
     * Caps on preview size shared by readRows and readCellValue.
     */
    private companion object {
        const val MAX_ROW_LIMIT = 100
        const val MAX_CELL_LENGTH = 500
    }
}
