/*
 * Moves one account's data in and out of a versioned JSON file kept in the app cache. Export takes
 * a snapshot of each chosen section and writes it under its section key. Import needs two calls in
 * order: prepareImport copies the picked file and counts rows for the user to confirm. Then import
 * reads that same file again, rewrites ids and account, inserts everything with its sync events in
 * one Room transaction, and deletes the file. Both reads pass through read, which rejects a file
 * lacking the format marker.
 */
package app.yekan.presentation.importexport

import android.content.Context
import android.net.Uri
import androidx.room.withTransaction
import app.yekan.R
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.local.entities.TagEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.preferences.UserPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Writes the active account's wallets, categories, persons, tags and transactions to a JSON file
 * and reads such a file back into the active account under new ids, queueing a create event per
 * row so the server receives them.
 */
@Singleton
class PortableDataManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Resolved through EntryPointAccessors rather than the constructor, so the singleton asks Hilt
     * for these objects on each use.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun userDatabaseManager(): UserDatabaseManager
        fun userPreferences(): UserPreferences
    }

    private val gson = Gson()
    private val deps get() = EntryPointAccessors.fromApplication(context, Dependencies::class.java)
    /**
     * A getter, so each access asks for the database current at that moment; import reads it once
     * into a local so every write in its transaction goes to one database.
     */
    private val db get() = deps.userDatabaseManager().currentDatabase()

    /**
     * Takes only the current value of the preference flow; null when no account is active.
     */
    private suspend fun activeAccountId(): String? = deps.userPreferences().getActiveAccountId().first()

    /**
     * Empty when no account is active or the id matches no stored account.
     */
    suspend fun activeAccountName(): String =
        activeAccountId()?.let { db.accountDao.getAccountById(it)?.name }.orEmpty()

    suspend fun export(sections: Set<PortableDataSection>): File = withContext(Dispatchers.IO) {
        val accountId = activeAccountId()
        val root = JsonObject()
        root.addProperty("format", FORMAT)
        root.addProperty("accountName", activeAccountName())
        // Iterating allSections rather than the set fixes the file order: a set holding TAGS and
        // WALLETS still writes wallets before tags.
        PortableDataSection.allSections.filter { it in sections }.forEach { section ->
            val rows = when (section) {
                // first() takes the DAO flow's current emission, a one-time snapshot of the rows.
                PortableDataSection.WALLETS -> db.walletDao.getAllAccountWallets(accountId).first()
                PortableDataSection.CATEGORIES -> db.categoryDao.getAllAccountCategories(accountId).first()
                PortableDataSection.PERSONS -> db.personDao.getAllAccountPersons(accountId).first()
                PortableDataSection.TAGS -> db.tagDao.getAllAccountTags(accountId).first()
                PortableDataSection.TRANSACTIONS -> db.transactionDao.getTransactionsByAccountId(accountId).first()
            }
            // Gson serialises the entity fields by reflection, and import decodes them back with
            // the same field names.
            root.add(section.key, gson.toJsonTree(rows))
        }
        // The name comes from a string resource with no timestamp, so each export overwrites the
        // previous file.
        File(context.cacheDir, context.getString(R.string.import_export_file_name) + ".json")
            .apply { writeText(gson.toJson(root)) }
    }

    /** Copies the picked file into the cache and counts its rows per section. */
    suspend fun prepareImport(uri: Uri): PendingPortableImport = withContext(Dispatchers.IO) {
        // The millisecond stamp keeps each picked copy apart from earlier pending copies and from
        // the export file.
        val file = File(context.cacheDir, "import-${System.currentTimeMillis()}.json")
        // The !! turns a null stream from the content resolver into a NullPointerException for the
        // caller.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        // read throws before any counting if the copy lacks the expected format marker.
        val root = read(file)
        val counts = LinkedHashMap<PortableDataSection, Int>()
        // A section missing from the file gets no entry rather than a zero; the LinkedHashMap
        // keeps allSections order for display.
        PortableDataSection.allSections.forEach { s -> root.getAsJsonArray(s.key)?.let { counts[s] = it.size() } }
        // The account name stored by export, or null when the file has none.
        PendingPortableImport(file, counts, root.get("accountName")?.asString)
    }

    /**
     * Parses the file again rather than reusing prepareImport's parse, since the pending object
     * carries only the file, the counts and the name.
     */
    suspend fun import(pending: PendingPortableImport): PortableImportResult = withContext(Dispatchers.IO) {
        val root = read(pending.file)
        val accountId = activeAccountId()
        // A section absent from the file yields an empty list, so that kind of row is simply not
        // written.
        fun <T> rows(section: PortableDataSection, type: Class<T>): List<T> =
            root.getAsJsonArray(section.key)?.map { gson.fromJson(it, type) }.orEmpty()
        val wallets = rows(PortableDataSection.WALLETS, WalletEntity::class.java)
        val categories = rows(PortableDataSection.CATEGORIES, CategoryEntity::class.java)
        val persons = rows(PortableDataSection.PERSONS, PersonEntity::class.java)
        val tags = rows(PortableDataSection.TAGS, TagEntity::class.java)
        val transactions = rows(PortableDataSection.TRANSACTIONS, TransactionEntity::class.java)
        // Every imported row gets a new id; references to rows outside the file keep theirs.
        val ids = (wallets.map { it.id } + categories.map { it.id } + persons.map { it.id } + tags.map { it.id } +
            transactions.map { it.id }).associateWith { UUID.randomUUID().toString() }
        // Example: a transaction whose wallet_id is w1 gets w1's new id when w1 is among the
        // file's wallets, and keeps w9 when w9 is not; an id appearing twice in the file maps to a
        // single new id.
        fun id(old: String) = ids[old] ?: old
        // Transfer group ids map old to new the first time each is seen, so both legs of a
        // transfer share one new group: two transactions with group g1 both get the UUID made for
        // g1.
        val groups = HashMap<String, String>()
        val database = db
        // The inserts, sync events and balance updates commit together; an exception rolls them
        // all back and skips the file deletion below.
        database.withTransaction {
            val events = ArrayList<SyncEventEntity>()
            // Each event gets its own UUID and records a create of the row's new id in the active
            // account.
            fun queue(type: String, objectId: String) =
                events.add(SyncEventEntity(UUID.randomUUID().toString(), type, objectId, SyncOperation.CREATE, accountId))
            // The event is queued inside also, after the copy, so it carries the new id rather
            // than the file's.
            database.walletDao.insertWallets(wallets.map { it.copy(id = id(it.id), accountId = accountId).also { w -> queue("Wallet", w.id) } })
            database.categoryDao.insertCategories(categories.map {
                // A parent category inside the file is remapped; one outside the file keeps its
                // id.
                it.copy(id = id(it.id), parentId = it.parentId?.let(::id), accountId = accountId).also { c -> queue("Category", c.id) }
            })
            database.personDao.insertPersons(persons.map { it.copy(id = id(it.id), accountId = accountId).also { p -> queue("Person", p.id) } })
            database.tagDao.insertTags(tags.map { it.copy(id = id(it.id), accountId = accountId).also { t -> queue("Tag", t.id) } })
            database.transactionDao.insertAll(transactions.map {
                // Person and tag lists are remapped element by element; null lists and a null
                // category stay null.
                it.copy(
                    id = id(it.id), wallet_id = id(it.wallet_id), category_id = it.category_id?.let(::id),
                    person_ids = it.person_ids?.map(::id), tag_ids = it.tag_ids?.map(::id), accountId = accountId,
                    transferGroupId = it.transferGroupId?.let { g -> groups.getOrPut(g) { UUID.randomUUID().toString() } },
                ).also { t -> queue("Transaction", t.id) }
            })
            // Written after all rows, in wallet, category, person, tag, transaction order, the
            // order the rows were queued.
            database.syncEventDao.insertEvents(events)
            // A wallet's balance is the sum of its transactions, as every other write leaves it.
            (wallets.map { id(it.id) } + transactions.map { id(it.wallet_id) }).distinct().forEach {
                // The list covers the imported wallets and any existing wallet the imported
                // transactions point to, each updated once thanks to distinct.
                database.walletDao.updateCachedBalance(it, database.transactionDao.getCalculatedWalletBalance(it))
            }
        }
        // Reached only after the transaction succeeded, so a failed import leaves the copy in the
        // cache.
        pending.file.delete()
        // Counts are the rows decoded from the file, not rows reported changed by the inserts.
        PortableImportResult(transactions.size, categories.size)
    }

    /**
     * require throws IllegalArgumentException when format is absent or differs from FORMAT.
     */
    private fun read(file: File): JsonObject =
        JsonParser.parseString(file.readText()).asJsonObject.also { require(it.get("format")?.asString == FORMAT) }

    private companion object {
        /**
         * Written by export and checked by read on both import calls.
         */
        const val FORMAT = "yekan-portable-1"
    }
}
