/*
 * Serializes a wallet's transactions into a pretty-printed JSON document, writes it to the app
 * cache directory and hands it to the system share sheet. exportToJson runs buildJsonWithTags and
 * then writeJsonToCache, and wraps any exception in a Result, so callers check the Result instead
 * of catching. shareFile is a separate call made afterwards with the returned File. The document
 * has three sections in order: metadata, summary totals, and one object per transaction with
 * nested currency, category, wallet, tags and persons. Dates are converted from the device's
 * Gregorian calendar to Persian year/month/day text.
 */
package app.yekan.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.yekan.data.models.Currency
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.TransactionType
import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.entities.Jdn
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs

/**
 * Export manager for exporting transactions to JSON format with tag support.
 */
class JsonExportManager(private val context: Context) {

    /**
     * Exports transactions to JSON file.
     *
     * @param transactions List of transactions to export
     * @param walletName Name of the wallet
     * @param currencies Map of currency IDs to Currency objects
     * @param isPersianLocale Whether to use Persian labels and file name
     * @return Result containing the file if successful
     */
    fun exportToJson(
        transactions: List<TransactionItem>,
        walletName: String,
        currencies: LinkedHashMap<Long, Currency>,
        isPersianLocale: Boolean
    ): Result<File> {
        // Building runs before writing, so a failure while building leaves no file behind. Any
        // exception from either step, such as an I/O error on the cache file, becomes
        // Result.failure instead of propagating.
        return try {
            val json = buildJsonWithTags(transactions, walletName, currencies, isPersianLocale)
            val file = writeJsonToCache(json, walletName, isPersianLocale)
            kotlin.Result.success(file)
        } catch (e: Exception) {
            kotlin.Result.failure(e)
        }
    }

    /**
     * Builds JSON with metadata, summary and transactions including their tags.
     */
    private fun buildJsonWithTags(
        transactions: List<TransactionItem>,
        walletName: String,
        currencies: Map<Long, Currency>,
        isPersianLocale: Boolean
    ): String {
        val rootObject = JsonObject()

        // Metadata section
        val metadata = JsonObject().apply {
            // The clock is read once, so the Persian date and the HH:mm:ss text describe the same
            // instant.
            val now = System.currentTimeMillis()
            val calendar = GregorianCalendar().apply { timeInMillis = now }
            // GregorianCalendar months are zero-based, so March comes back as 2 and is passed on
            // as 3. The CivilDate is then mapped through a Julian day number to a Persian date.
            val civilDate = CivilDate(
                calendar.get(GregorianCalendar.YEAR),
                calendar.get(GregorianCalendar.MONTH) + 1,
                calendar.get(GregorianCalendar.DAY_OF_MONTH)
            )
            val persianDate = Jdn(civilDate).toPersianDate()
            // Month and day are zero-padded to two digits. For example, month 3 and day 5 appear
            // as 03 and 05 after the year.
            val exportDateText = "${persianDate.year}/${persianDate.month.toString().padStart(2, '0')}/${persianDate.dayOfMonth.toString().padStart(2, '0')}"
            addProperty("exportDate", "$exportDateText ${SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(now))}")
            addProperty("accountName", walletName)
            // This counts every transaction passed in, including INIT and TRANSFER entries that
            // the summary totals below skip.
            addProperty("totalTransactions", transactions.size)
            addProperty("language", if (isPersianLocale) "fa" else "en")
            addProperty("exportedBy", "Yekan App")
            addProperty("version", "1.0")
        }
        rootObject.add("metadata", metadata)

        // Summary section
        val summary = JsonObject().apply {
            var totalIncome = 0.0
            var totalExpense = 0.0
            // Only INCOME and EXPENSE contribute, and each adds its absolute amount, so the stored
            // sign does not matter. For example, income 500 and expense -200 give totalIncome 500,
            // totalExpense 200 and netAmount 300.
            transactions.forEach { item ->
                when (item.transaction.type) {
                    TransactionType.INCOME -> totalIncome += abs(item.transaction.amount)
                    TransactionType.EXPENSE -> totalExpense += abs(item.transaction.amount)
                    else -> {}
                }
            }
            addProperty("totalIncome", totalIncome)
            addProperty("totalExpense", totalExpense)
            addProperty("netAmount", totalIncome - totalExpense)
        }
        rootObject.add("summary", summary)

        // Transactions array with all details
        val transactionsArray = JsonArray()
        transactions.forEach { item ->
            val tx = item.transaction
            val txObject = JsonObject().apply {
                addProperty("id", tx.id)
                
                // Dates
                tx.transaction_date_timestamp?.let { ts ->
                    val calendar = GregorianCalendar().apply { timeInMillis = ts }
                    // This block runs only when the transaction has a timestamp. Without one, the
                    // date, time and timestamp keys are left out entirely rather than written as
                    // null. The conversion is the same Gregorian-to-Persian one used for the
                    // metadata, in the device time zone.
                    val datePersianDate = Jdn(CivilDate(
                        calendar.get(GregorianCalendar.YEAR),
                        calendar.get(GregorianCalendar.MONTH) + 1,
                        calendar.get(GregorianCalendar.DAY_OF_MONTH)
                    )).toPersianDate()
                    addProperty("date", "${datePersianDate.year}/${datePersianDate.month.toString().padStart(2, '0')}/${datePersianDate.dayOfMonth.toString().padStart(2, '0')}")
                    addProperty("time", SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(ts)))
                    addProperty("timestamp", ts)
                }

                // Type
                val typeName = if (isPersianLocale) {
                    // This when is an expression over the enum with no else branch, so it must
                    // list every TransactionType. A new type will not compile until it gets a
                    // Persian label here.
                    when (tx.type) {
                        TransactionType.INCOME -> "درآمد"
                        TransactionType.EXPENSE -> "هزینه"
                        TransactionType.INIT -> "موجودی اولیه"
                        TransactionType.TRANSFER -> "انتقال"
                    }
                } else {
                    tx.type.name
                }
                addProperty("type", typeName)
                // typeCode always holds the enum name, so readers can identify the type whichever
                // language the type label uses.
                addProperty("typeCode", tx.type.name)

                // Amount
                addProperty("amount", abs(tx.amount))
                addProperty("originalAmount", tx.amount)

                // Currency
                val currencyObject = JsonObject().apply {
                    // The currency is resolved through the item's wallet. With no wallet, an empty
                    // currency object is still written. When the wallet's currency id is missing
                    // from the map, name falls back to an empty string and symbol to the item's
                    // own currencySymbol.
                    item.wallet?.let { wallet ->
                        val currencyId = wallet.currencyId
                        val currency = currencies[currencyId]
                        addProperty("id", currencyId)
                        addProperty("name", currency?.name ?: "")
                        addProperty("symbol", currency?.symbol ?: item.currencySymbol)
                    }
                }
                add("currency", currencyObject)

                // Category
                item.category?.let { category ->
                    val categoryObject = JsonObject().apply {
                        addProperty("id", category.id)
                        addProperty("name", category.name)
                        addProperty("icon", category.icon)
                    }
                    add("category", categoryObject)
                }

                // Wallet
                item.wallet?.let { wallet ->
                    val walletObject = JsonObject().apply {
                        addProperty("id", wallet.id)
                        addProperty("name", wallet.name)
                        addProperty("walletTypeId", wallet.walletTypeId)
                    }
                    add("wallet", walletObject)
                }

                // Tags
                item.tags?.let { tags ->
                    if (tags.isNotEmpty()) {
                        // The tags and persons arrays are written only when the list is non-null
                        // and non-empty, so a missing key means no entries.
                        val tagsArray = JsonArray()
                        tags.forEach { tag ->
                            val tagObject = JsonObject().apply {
                                addProperty("id", tag.id)
                                addProperty("name", tag.name)
                            }
                            tagsArray.add(tagObject)
                        }
                        add("tags", tagsArray)
                    }
                }

                // Person
                item.persons?.let { persons ->
                    if (persons.isNotEmpty()) {
                        val personsArray = JsonArray()
                        persons.forEach { person ->
                            val personObject = JsonObject().apply {
                                addProperty("id", person.id)
                                addProperty("name", person.full_name)
                                addProperty("mobile", person.mobile_number)
                                addProperty("email", person.email)
                            }
                            personsArray.add(personObject)
                        }
                        add("persons", personsArray)
                    }
                }

                // Note
                tx.note?.let { addProperty("note", it) }
            }
            transactionsArray.add(txObject)
        }
        rootObject.add("transactions", transactionsArray)

        // The whole document is held in memory as a JsonObject tree and turned into one indented
        // string before any file is opened.
        val gson = GsonBuilder().setPrettyPrinting().create()
        return gson.toJson(rootObject)
    }




    /**
     * The JSON is written as UTF-8 so Persian labels and names keep their characters. use closes
     * the stream even when writing throws, and the exception then reaches the catch in
     * exportToJson.
     */
    private fun writeJsonToCache(json: String, walletName: String, isPersianLocale: Boolean): File {
        // The wallet name goes into the file name with path separators replaced; exporting the
        // same wallet again overwrites the previous file in the cache directory.
        val fileName = "${walletName.replace(File.separatorChar, '_')}_${if (isPersianLocale) "خروجی" else "Export"}.json"
        val file = File(context.cacheDir, fileName)
        OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8).use { writer ->
            writer.write(json)
            writer.flush()
        }
        YekanLogger.logInfo("JsonExportManager: File saved to cache: ${file.absolutePath}")
        return file
    }

    /**
     * Shares the JSON file using Android's share intent.
     */
    fun shareFile(file: File) {
        // The authority string has to match a FileProvider configured with a path that covers the
        // cache directory. Otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            context,
            "app.yekan.fileprovider",
            file
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/json"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "Yekan Transactions Export (JSON)")
            putExtra(Intent.EXTRA_TEXT, "Exported transactions from Yekan app in JSON format")
            // Read access to the content URI is granted to whichever app receives the share, since
            // that app cannot open the cache file any other way.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooser = Intent.createChooser(intent, "Share JSON File")
        // NEW_TASK lets startActivity work when context is not an Activity, such as the
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    companion object
}
