/*
 * Declares a one-table Room database at schema version 1, whose single abstract accessor
 * httpLogDao gives access to the log table.
 */
package app.yekan.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase

import app.yekan.data.local.dao.HttpLogDao
import app.yekan.data.local.entities.HttpLogEntity

/**
 * Separate Room database holding HTTP request/response log entries.
 */
@Database(
    entities = [HttpLogEntity::class],
    version = 1,
    exportSchema = false
)
abstract class HttpLogDatabase : RoomDatabase() {
    abstract val httpLogDao: HttpLogDao
}
