package app.yekan.presentation.importexport

/**
 * The tabs are listed in [ImportExportTab] order, so the pager index is the enum ordinal.
 */
enum class ImportExportTab { EXPORT, IMPORT }

data class ImportExportState(
    val accountName: String = "",
    val selectedTab: ImportExportTab = ImportExportTab.EXPORT,
    val selectedSections: Set<PortableDataSection> = PortableDataSection.allSections.toSet(),
    val pendingImport: PendingPortableImport? = null,
    val busy: Boolean = false,
)
