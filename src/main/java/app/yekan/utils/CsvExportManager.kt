/*
 * Builds a CSV export of transactions in the app cache and hands it to other apps.
 * exportTransactions writes a byte order mark, the getCsvHeader line, one toCsvRow line per item,
 * a blank line and the getSummary block. writeCsvFile then stores the text, and any exception
 * comes back as a failed Result. shareFile is a separate step that takes the returned file. The
 * ten header names and the ten values added in toCsvRow must stay in the same order.
 */
package app.yekan.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.TransactionType
import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.entities.Jdn
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.absoluteValue

class CsvExportManager(val context: Context) {
    
    companion object {
        /**
         * The fixed US locale gives a dot decimal and comma grouping, e.g. 1234567.5 becomes
         * 1,234,567.50, so the result must pass through escapeCsv.
         */
        fun formatAmount(value: Double): String {
            return String.format(Locale.US, "%,.2f", value)
        }

        fun getSummary(
            transactions: List<TransactionItem>
        ): String {

            // An empty list yields no summary block at all rather than zero totals.
            if (transactions.isEmpty()) return ""

            var totalIncome = 0.0
            var totalExpense = 0.0

            // Amounts are summed as absolute values per type, so a stored sign has no effect;
            // transfers and initial balances are left out of both totals.
            transactions.forEach { item ->
                when (item.transaction.type) {
                    TransactionType.INCOME -> totalIncome += item.transaction.amount.absoluteValue
                    TransactionType.EXPENSE -> totalExpense += item.transaction.amount.absoluteValue
                    else -> {}
                }
            }

            // Can be negative, e.g. income 100 and expense 250 give -150.00.
            val net = totalIncome - totalExpense

            return buildString {
                appendLine("SUMMARY")
                appendLine()
                appendLine("Total Income,${escapeCsv(formatAmount(totalIncome))}")
                appendLine("Total Expense,${escapeCsv(formatAmount(totalExpense))}")
                append("Net Amount,${escapeCsv(formatAmount(net))}\n")
            }
        }

        /**
         * Quotes a field containing a comma, newline, quote or semicolon and doubles inner quotes,
         * e.g. a"b becomes "a""b"; the semicolon case covers the "; "-joined tags and persons.
         */
        fun escapeCsv(value: String): String {
            return when {
                value.contains(",") ||
                        value.contains("\n") ||
                        value.contains("\"") ||
                        value.contains(";") ->
                    "\"${value.replace("\"", "\"\"")}\""

                else -> value
            }
        }        }

    fun getCsvHeader(): String {
        val headers = listOf(
            "Date",
            "Time",
            "Type",
            "Amount",
            "Currency",
            "Category",
            "Wallet",
            "Tags",
            "Persons",
            "Note"
        )
        return headers.joinToString(",") { escapeCsv(it) }
    }

        fun toCsvRow(item: TransactionItem): String {
        val transaction: Transaction = item.transaction

        return buildList {
            // -------- Jalali Date --------
            val jalaliDate =
                transaction.transaction_date_timestamp?.let { timestamp ->
                    val cal = GregorianCalendar().apply {
                        timeInMillis = timestamp
                    }
                    // Converts the timestamp's Gregorian date in the device time zone to the
                    // Persian calendar through Jdn; Calendar.MONTH is zero-based, hence the +1.
                    // The output is year/MM/dd, and a null timestamp leaves both date and time
                    // empty.
                    val persianDate = Jdn(
                        CivilDate(
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DAY_OF_MONTH)
                        )
                    ).toPersianDate()
                    "${persianDate.year}/${persianDate.month.toString().padStart(2, '0')}/${persianDate.dayOfMonth.toString().padStart(2, '0')}"
                } ?: ""

            // -------- Time --------
            val time =
                transaction.transaction_date_timestamp?.let {
                    // ASCII digits, as the date column and the Excel and JSON exports write them.
                    SimpleDateFormat("HH:mm:ss", Locale.US)
                        .format(Date(it))
                } ?: ""

            // -------- Type --------
            val typeText = when (transaction.type) {
                TransactionType.INCOME -> "Income"
                TransactionType.EXPENSE -> "Expense"
                TransactionType.TRANSFER -> "Transfer"
                TransactionType.INIT -> "Initial Balance"
            }

            // Values are added in header order; the amount is written unsigned, so only the Type
            // column tells income from expense.
            add(jalaliDate)
            add(time)
            add(typeText)
            // Plain decimal string, not formatAmount, so rows carry no grouping separators and no
            // exponent notation for very large values.
            add(transaction.amount.absoluteValue.toBigDecimal().toPlainString())
            add(item.currencySymbol ?: "")
            // A missing category, wallet, tag list, person list or note is written as "-", while a
            // missing currency symbol stays empty.
            add(item.category?.name ?: "-")
            add(item.wallet?.name ?: "-")
            add(
                item.tags?.joinToString("; ") { it.name }
                    ?: "-"
            )
            add(
                item.persons?.joinToString("; ") { it.full_name }
                    ?: "-"
            )
            add(transaction.note ?: "-")
        }
            .joinToString(",") { escapeCsv(it) }
    }

    fun exportTransactions(
        fileName: String,
        isJalali: Boolean,
        transactions: List<TransactionItem>
    ): Result<File> {
        return try {

            val csvContent = buildString {
                // The byte order mark lets readers that check for one detect the text as UTF-8.
                append('\uFEFF')
                append(getCsvHeader()).append('\n')
                transactions.forEach {
                    append(toCsvRow(it)).append('\n')
                }
                // A blank line separates the data rows from the summary block.
                append('\n')
                append(getSummary(transactions))
            }

            val file = writeCsvFile(csvContent, fileName, isJalali)

            Result.success(file)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }


    fun writeCsvFile(content: String, fileName:String, isJalali: Boolean): File {
        // Path separators in the name become underscores so the file stays directly in cacheDir,
        // and the suffix depends on isJalali; an existing file of the same name is overwritten.
        val file = File(context.cacheDir, fileName.replace(File.separatorChar, '_') + "_${if (isJalali) "خروجی" else "Export"}.csv")
        
        FileWriter(file).use { writer ->
            writer.write(content)
        }
        
        YekanLogger.logInfo("CsvExportManager: File saved to cache: ${file.absolutePath}")
        return file
    }

    fun shareFile(file: File) {
        // getUriForFile needs a FileProvider declared with this authority whose paths cover
        // cacheDir, and throws otherwise; the exception reaches the caller.
        val uri = FileProvider.getUriForFile(
            context,
            "app.yekan.fileprovider",
            file
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/csv"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "Yekan Transactions Export")
            putExtra(Intent.EXTRA_TEXT, "Exported transactions from Yekan app")
            // Grants the receiving app read access to the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooser = Intent.createChooser(shareIntent, "Share CSV File")
        // NEW_TASK is required when context is not an Activity, such as the application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
