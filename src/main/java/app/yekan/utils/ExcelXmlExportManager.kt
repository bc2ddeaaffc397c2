package app.yekan.utils

/**
 * Holds only an empty companion object.
 */
class ExcelXmlExportManager {
    companion object
}
