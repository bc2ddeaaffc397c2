/*
 * Keeps one Room database per user, cached in a concurrent map keyed by user id, and picks the one
 * for the active user stored in preferences, falling back to "guest". The first non-guest database
 * opened takes over the legacy shared database file, if one is still there. It also deletes a
 * user's database and attachment files, purges one account's rows in a single transaction, and
 * hands out proxy DAOs.
 */
package app.yekan.data.local.database

import android.content.Context
import androidx.room.withTransaction
import app.yekan.data.preferences.UserPreferences
import java.io.File
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Singleton

@Singleton
class UserDatabaseManager(private val context: Context) {
    
    private val databases = ConcurrentHashMap<String, AppDatabase>()
    
    /**
     * Volatile so a value written by setActiveUserId is seen by threads calling currentDatabase;
     * it starts from the stored preference.
     */
    @Volatile
    private var activeUserId: String? = UserPreferences.getActiveUserId(context)

    companion object {
        /**
         * Derives a stable database file name from a user id, built from the
         * first 12 bytes of its SHA-256 digest.
         */
        fun databaseNameFor(userId: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(userId.toByteArray(Charsets.UTF_8))
            // Each byte becomes two lowercase hex digits, so the suffix is always 24 characters.
            return "yekan_database_" + digest.take(12).joinToString("") { "%02x".format(it) }
        }

        private fun moveFile(src: File, dst: File) {
            if (!src.exists()) return
            // If rename fails, the file is copied and the source deleted instead.
            if (!src.renameTo(dst)) {
                src.copyRecursively(dst)
                src.delete()
            }
        }
    }

    fun setActiveUserId(userId: String?) {
        // A blank id is stored as null, so it later resolves to "guest".
        activeUserId = userId?.takeIf { it.isNotBlank() }
        UserPreferences.writeActiveUserId(context, activeUserId)
    }

    fun currentDatabase(): AppDatabase {
        // A null id is read again from preferences on each call until one is set.
        if (activeUserId == null) {
            activeUserId = UserPreferences.getActiveUserId(context)
        }
        
        val userId = activeUserId?.takeIf { it.isNotBlank() } ?: "guest"
        
        // The unlocked read is the fast path; the synchronized getOrPut makes sure migration and
        // creation run once per id even when threads race.
        return databases[userId] ?: synchronized(databases) {
            databases.getOrPut(userId) {
                val dbName = databaseNameFor(userId)
                migrateLegacyDatabase(userId, dbName)
                AppDatabase.create(context, dbName)
            }
        }
    }

    private fun migrateLegacyDatabase(userId: String, newDbName: String) {
        // Guest never takes over the legacy file.
        if (userId == "guest") return
        val newDbFile = context.getDatabasePath(newDbName)
        val legacyDbFile = context.getDatabasePath("yekan_database")
        // The move happens only while the new file is missing, so later users start empty. The
        // -wal and -shm files move with the main file so its journal stays paired with it.
        if (!newDbFile.exists() && legacyDbFile.exists()) {
            newDbFile.parentFile?.mkdirs()
            moveFile(legacyDbFile, newDbFile)
            moveFile(File("${legacyDbFile.absolutePath}-wal"), File("${newDbFile.absolutePath}-wal"))
            moveFile(File("${legacyDbFile.absolutePath}-shm"), File("${newDbFile.absolutePath}-shm"))
        }
    }

    /**
     * Deletes a user's database and every file belonging to it. Guards the
     * attachments directory against path traversal before any recursive delete.
     */
    fun deleteUserDatabase(userId: String) {
        // The cached instance is closed before its files are deleted.
        databases.remove(userId)?.close()
        val dbName = databaseNameFor(userId)

        context.deleteDatabase(dbName)
        File("${context.getDatabasePath(dbName).absolutePath}-wal").delete()
        File("${context.getDatabasePath(dbName).absolutePath}-shm").delete()

        // Remove the user's attachment files, confined to this app's attachments root.
        val baseDir = File(context.filesDir, "attachments").canonicalFile
        val userDir = File(baseDir, userId).canonicalFile
        // For an id such as "a/b" the canonical parent is attachments/a, not the root, so nothing
        // is deleted.
        if (userDir.parentFile == baseDir) {
            userDir.deleteRecursively()
        }
    }

    suspend fun purgeAccountData(accountId: String) {
        val db = currentDatabase()
        // All seventeen deletes run in one transaction, so a failure rolls back every one; the
        // account row itself goes last.
        db.withTransaction {
            db.savingsGoalDao.deleteContributionsByAccount(accountId)
            db.savingsGoalDao.deleteGoalsByAccount(accountId)
            db.obligationDao.deleteSettlementsByAccount(accountId)
            db.obligationDao.deleteObligationsByAccount(accountId)
            db.financialReminderDao.deleteByAccount(accountId)
            db.attachmentDao.deleteAttachmentsForAccount(accountId)
            db.syncEventDao.deleteEventsForAccount(accountId)
            db.transactionDao.deletePersonCrossRefsByAccount(accountId)
            db.transactionDao.deleteTransactionsByAccount(accountId)
            db.walletSmsServiceDao.deleteServicesByAccount(accountId)
            db.walletDao.deleteWalletsByAccount(accountId)
            db.categoryDao.deleteCategoriesByAccount(accountId)
            db.tagDao.deleteTagsByAccount(accountId)
            db.personDao.deletePersonsByAccount(accountId)
            db.userAccountPermissionDao.deletePermissionsByAccount(accountId)
            db.userAccountDao.deleteUserAccountsByAccount(accountId)
            db.accountDao.deleteAccountById(accountId)
        }

        // The cover files are removed only after the transaction commits, and this delete is not
        // rolled back.
        File(context.filesDir, "savings_goal_covers/$accountId").deleteRecursively()
    }

    fun getContext(): Context = context

    /**
     * Returns a dynamic proxy for the interface; every call on it goes to DaoInvocationHandler
     * along with the delegate and this manager.
     */
    fun <T> getDao(daoInterface: Class<T>, delegate: (AppDatabase) -> Any? ): T {
        return Proxy.newProxyInstance(
            daoInterface.classLoader,
            arrayOf(daoInterface),
            DaoInvocationHandler(daoInterface, delegate, this)
        ) as T
    }
}
