/*
 * The workbook is built as one string: the header row first, then the cells of each item. Each
 * cell is written as String data after escapeXml, and the result goes to cacheDir with a suffix
 * chosen by isJalali. Exceptions become a failed Result. shareFile picks its MIME type from the
 * file extension, so it also serves PDF and JSON files.
 */
package app.yekan.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.yekan.data.models.TransactionItem
import java.io.File
import app.yekan.presentation.savings.formatSavingsDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes transactions as an Excel 2003 XML (SpreadsheetML) workbook in the cache directory, one
 * row a transaction under a header row, and shares exported files.
 */
class ExcelXmlExportManager(val context: Context) {
    companion object {
        /**
         * The ampersand is replaced first, so the entities added after it are not escaped a second
         * time.
         */
        private fun escapeXml(value: String): String =
            value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        /** The cells of one transaction, in the header's order; its date on the Persian calendar when [isJalali]. */
        fun cells(item: TransactionItem, isJalali: Boolean = false): List<String> = listOf(
            item.transaction.transaction_date_timestamp?.let { time ->
                val date = if (isJalali) formatSavingsDate(time) else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))
                // Date and time share one cell, to the minute only, unlike the separate Date and
                // Time columns of the CSV export.
                date + " " + SimpleDateFormat("HH:mm", Locale.US).format(Date(time))
            } ?: "",
            item.transaction.type.name,
            item.transaction.amount.toBigDecimal().stripTrailingZeros().toPlainString(),
            item.currencySymbol ?: "",
            item.category?.name ?: "-",
            item.wallet?.name ?: "-",
            item.tags?.joinToString("; ") { it.name } ?: "-",
            item.persons?.joinToString("; ") { it.full_name } ?: "-",
            item.transaction.note ?: "-",
        )

        /**
         * Nine names in the order of cells. The amount column keeps its sign, unlike the CSV
         * export, and drops trailing zeros, e.g. 1500.0 becomes 1500.
         */
        val header = listOf("Date", "Type", "Amount", "Currency", "Category", "Wallet", "Tags", "Persons", "Note")
    }

    fun exportTransactions(fileName: String, isJalali: Boolean, transactions: List<TransactionItem>): Result<File> = try {
        val xml = buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n")
            append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n")
            append("<Worksheet ss:Name=\"Transactions\"><Table>\n")
            (listOf(header) + transactions.map { cells(it, isJalali) }).forEach { row ->
                append("<Row>")
                // Every cell is typed String, so spreadsheet apps show amounts as text rather than
                // as numbers.
                row.forEach { append("<Cell><Data ss:Type=\"String\">").append(escapeXml(it)).append("</Data></Cell>") }
                append("</Row>\n")
            }
            append("</Table></Worksheet></Workbook>\n")
        }
        // writeText overwrites any existing file of the same name and encodes it as UTF-8,
        // matching the XML declaration.
        val file = File(context.cacheDir, fileName + "_${if (isJalali) "خروجی" else "Export"}.xls")
        file.writeText(xml)
        Result.success(file)
    } catch (e: Exception) {
        Result.failure(e)
    }

    fun shareFile(file: File) {
        val uri = FileProvider.getUriForFile(context, "app.yekan.fileprovider", file)
        // Any extension other than pdf or json, including the .xls files written here, is shared
        // with the Excel MIME type.
        val type = when (file.extension) {
            "pdf" -> "application/pdf"
            "json" -> "application/json"
            else -> "application/vnd.ms-excel"
        }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            this.type = type
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(shareIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
