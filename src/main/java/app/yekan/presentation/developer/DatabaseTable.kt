/*
 * Pairs a table name with its row count, stored as a Long.
 */
package app.yekan.presentation.developer

data class DatabaseTable(
    val name: String,
    val rowCount: Long
)
