/*
 * Holds the database screen's state. Null selectedTable, pendingImport or errorMessage marks an
 * absence, and four separate flags track the loading of tables and rows, export and import
 * independently.
 */
package app.yekan.presentation.developer

data class DeveloperDatabaseState(
    val tables: List<DatabaseTable>,
    val selectedTable: String?,
    val rows: List<DatabaseRow>,
    val pendingImport: PendingDatabaseImport?,
    val isLoadingTables: Boolean,
    val isLoadingRows: Boolean,
    val isExporting: Boolean,
    val isImporting: Boolean,
    val errorMessage: String?
)
