/*
 * Defines the app's main Room database. The entity list fixes the tables, Room generates the
 * abstract DAO properties as the entry points, and the type converters map column values that are
 * not primitives. The companion holds hand-written migrations for schema versions 22 through 35
 * and a create factory that registers them. When a database on disk is older, Room runs each
 * migration in ascending order from its version up to 35. Most steps only add tables, columns or
 * indexes, but some also backfill rows, such as person links parsed from JSON and pending sync
 * events for existing records.
 */
package app.yekan.data.local.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.yekan.data.local.converters.CategoryTypeConverter
import app.yekan.data.local.converters.MapStringConverter
import app.yekan.data.local.converters.StringListConverter
import app.yekan.data.local.converters.SyncOperationConverter
import app.yekan.data.local.dao.AccountDao
import app.yekan.data.local.dao.AttachmentDao
import app.yekan.data.local.dao.BankDao
import app.yekan.data.local.dao.CategoryDao
import app.yekan.data.local.dao.ConfigDao
import app.yekan.data.local.dao.CurrencyDao
import app.yekan.data.local.dao.FinancialReminderDao
import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.dao.PermissionDao
import app.yekan.data.local.dao.PersonDao
import app.yekan.data.local.dao.SavingsGoalDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.dao.TagDao
import app.yekan.data.local.dao.TransactionDao
import app.yekan.data.local.dao.UserAccountDao
import app.yekan.data.local.dao.UserAccountPermissionDao
import app.yekan.data.local.dao.UserDao
import app.yekan.data.local.dao.WalletDao
import app.yekan.data.local.dao.WalletSmsServiceDao
import app.yekan.data.local.dao.WalletTypeDao
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.AttachmentEntity
import app.yekan.data.local.entities.BankEntity
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.ConfigEntity
import app.yekan.data.local.entities.CurrencyEntity
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.local.entities.PermissionEntity
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.TagEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.TransactionPersonCrossRef
import app.yekan.data.local.entities.UserAccountEntity
import app.yekan.data.local.entities.UserAccountPermissionEntity
import app.yekan.data.local.entities.UserEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.local.entities.WalletSmsServiceEntity
import app.yekan.data.local.entities.WalletTypeEntity

import org.json.JSONArray
import org.json.JSONException

/**
 * Version must equal the end version of the last migration registered in create. Raising it
 * without adding a matching Migration lets the destructive fallback drop every table on upgrade.
 * With exportSchema false, Room writes no schema JSON, so migrations cannot be checked against
 * exported schemas.
 */
@Database(
    entities = [
        TagEntity::class,
        CategoryEntity::class,
        BankEntity::class,
        CurrencyEntity::class,
        ConfigEntity::class,
        AccountEntity::class,
        UserEntity::class,
        PermissionEntity::class,
        UserAccountEntity::class,
        UserAccountPermissionEntity::class,
        PersonEntity::class,
        WalletTypeEntity::class,
        WalletEntity::class,
        WalletSmsServiceEntity::class,
        TransactionEntity::class,
        TransactionPersonCrossRef::class,
        SyncEventEntity::class,
        AttachmentEntity::class,
        ObligationEntity::class,
        ObligationSettlementEntity::class,
        SavingsGoalEntity::class,
        SavingsGoalContributionEntity::class,
        FinancialReminderEntity::class
    ],
    version = 35,
    exportSchema = false
)
/**
 * Converters listed here apply to every entity and DAO of this database, so any column or query
 * parameter of a converted type is stored and read through them.
 */
@TypeConverters(StringListConverter::class, CategoryTypeConverter::class, MapStringConverter::class, SyncOperationConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates implementations of these abstract getters, and callers get each DAO from the
     * built AppDatabase instance rather than constructing one.
     */
    abstract val syncEventDao: SyncEventDao
    abstract val tagDao: TagDao
    abstract val categoryDao: CategoryDao
    abstract val bankDao: BankDao
    abstract val currencyDao: CurrencyDao
    abstract val configDao: ConfigDao
    abstract val accountDao: AccountDao
    abstract val walletDao: WalletDao
    abstract val walletTypeDao: WalletTypeDao
    abstract val walletSmsServiceDao: WalletSmsServiceDao
    abstract val transactionDao: TransactionDao
    abstract val attachmentDao: AttachmentDao
    abstract val personDao: PersonDao
    abstract val obligationDao: ObligationDao
    abstract val savingsGoalDao: SavingsGoalDao
    abstract val financialReminderDao: FinancialReminderDao
    abstract val userDao: UserDao
    abstract val permissionDao: PermissionDao
    abstract val userAccountDao: UserAccountDao
    abstract val userAccountPermissionDao: UserAccountPermissionDao

    /**
     * Each migration is a public val identified by its start and end version. Table and index
     * definitions inside must match what Room derives from the entity annotations, because Room
     * checks the migrated schema against them and throws on a mismatch.
     */
    companion object {
        /**
         * Adds indexes only and changes no rows. IF NOT EXISTS lets the step run even when an
         * index of that name is already present.
         */
        val migration22To23 = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Column order matters here. This index serves lookups that fix account_id (and
                // optionally is_deleted and is_temporary) and then range or sort on
                // transaction_date_timestamp. It does not serve filters on the date alone, which
                // the separate date index below covers.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_account_id_is_deleted_is_temporary_transaction_date_timestamp` ON `transactions` (`account_id`, `is_deleted`, `is_temporary`, `transaction_date_timestamp`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_wallet_id` ON `transactions` (`wallet_id`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transaction_date_timestamp` ON `transactions` (`transaction_date_timestamp`)")
            }
        }

        /**
         * Moves each transaction's person links from the JSON text column person_ids into a join
         * table, one row per (transaction, person) pair. The person_ids column itself is left
         * untouched.
         */
        val migration23To24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The composite primary key forbids duplicate pairs, and ON DELETE CASCADE removes
                // a transaction's links when its row is hard-deleted. person_id has no foreign
                // key, so links to unknown persons are kept.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `transaction_person_cross_ref` (
                        `transaction_id` TEXT NOT NULL,
                        `person_id` TEXT NOT NULL,
                        PRIMARY KEY(`transaction_id`, `person_id`),
                        FOREIGN KEY(`transaction_id`) REFERENCES `transactions`(`id`)
                            ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                // The primary key already orders by transaction_id first, and this reverse index
                // serves lookups by person.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_transaction_person_cross_ref_person_id_transaction_id` ON `transaction_person_cross_ref` (`person_id`, `transaction_id`)")

                // The statement is compiled once and reused for every pair. OR IGNORE drops a pair
                // the primary key already holds, so an id repeated within one array produces only
                // one row.
                val insertStatement = database.compileStatement(
                    "INSERT OR IGNORE INTO `transaction_person_cross_ref` (`transaction_id`, `person_id`) VALUES (?, ?)",
                )
                // Closes the compiled statement once the cursor loop ends, whether it finishes or
                // throws.
                insertStatement.use {
                // Rows with NULL or empty person_ids are filtered out in SQL, so the loop only
                // sees text that may hold an array.
                val cursor = database.query(
                    "SELECT `id`, `person_ids` FROM `transactions` WHERE `person_ids` IS NOT NULL AND `person_ids` != ''",
                )
                cursor.use {
                    while (cursor.moveToNext()) {
                        val transactionId = cursor.getString(0)
                        val rawPersonIds = cursor.getString(1)
                        try {
                            // For example, the text ["p1","p2","p1"] yields inserts for p1 and p2,
                            // and the second p1 is ignored. Text that is not a JSON array throws
                            // here, before any insert, so the catch below skips the whole row
                            // while earlier rows keep their links.
                            val personIds = JSONArray(rawPersonIds)
                            for (index in 0 until personIds.length()) {
                                val personId = personIds.optString(index)
                                // Blank entries, such as an empty string element, are skipped
                                // rather than stored as a link.
                                if (!personId.isNullOrBlank()) {
                                    // Bindings are cleared before each reuse so that no value from
                                    // the previous pair carries over.
                                    insertStatement.clearBindings()
                                    insertStatement.bindString(1, transactionId)
                                    insertStatement.bindString(2, personId)
                                    insertStatement.executeInsert()
                                }
                            }
                        } catch (_: JSONException) {
                            // Rows whose person_ids is not a valid JSON array are skipped.
                        }
                    }
                }
                }
            }
        }

        val migration24To25 = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only allows adding a NOT NULL column that has a non-null default, so
                // every existing account receives 'personal'.
                database.execSQL("ALTER TABLE `accounts` ADD COLUMN `account_type` TEXT NOT NULL DEFAULT 'personal'")
            }
        }

        val migration25To26 = object : Migration(25, 26) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // transfer_group_id is nullable, so existing transactions keep NULL and belong to
                // no group.
                database.execSQL("ALTER TABLE `transactions` ADD COLUMN `transfer_group_id` TEXT")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transfer_group_id` ON `transactions` (`transfer_group_id`)")
            }
        }

        /**
         * Creates the obligation and settlement tables empty and leaves existing data alone.
         * obligations has no foreign keys, so SQLite does not check its account, person or
         * currency ids.
         */
        val migration26To27 = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `obligations` (
                        `id` TEXT NOT NULL,
                        `account_id` TEXT NOT NULL,
                        `person_id` TEXT NOT NULL,
                        `direction` TEXT NOT NULL,
                        `original_amount` REAL NOT NULL,
                        `currency_id` INTEGER NOT NULL,
                        `issued_at` INTEGER NOT NULL,
                        `due_at` INTEGER,
                        `status` TEXT NOT NULL,
                        `note` TEXT,
                        `created_at` INTEGER NOT NULL,
                        `updated_at` INTEGER NOT NULL,
                        `deleted_at` INTEGER,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent(),
                )
                // This composite index fits queries scoped to one account that exclude
                // soft-deleted rows (deleted_at) and then order or range on issued_at.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_obligations_account_id_deleted_at_issued_at` ON `obligations` (`account_id`, `deleted_at`, `issued_at`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_obligations_person_id` ON `obligations` (`person_id`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_obligations_due_at` ON `obligations` (`due_at`)")
                // Settlements cascade only on a hard delete of their obligation row. Setting
                // deleted_at on an obligation leaves its settlements in place.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `obligation_settlements` (
                        `id` TEXT NOT NULL,
                        `obligation_id` TEXT NOT NULL,
                        `amount` REAL NOT NULL,
                        `method` TEXT NOT NULL,
                        `settled_at` INTEGER NOT NULL,
                        `wallet_id` TEXT,
                        `transaction_id` TEXT,
                        `note` TEXT,
                        `created_at` INTEGER NOT NULL,
                        `updated_at` INTEGER NOT NULL,
                        `deleted_at` INTEGER,
                        PRIMARY KEY(`id`),
                        FOREIGN KEY(`obligation_id`) REFERENCES `obligations`(`id`)
                            ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                // wallet_id and transaction_id are nullable links without foreign keys, and their
                // single-column indexes let settlements be found from a wallet or a transaction.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_obligation_settlements_obligation_id_deleted_at_settled_at` ON `obligation_settlements` (`obligation_id`, `deleted_at`, `settled_at`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_obligation_settlements_transaction_id` ON `obligation_settlements` (`transaction_id`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_obligation_settlements_wallet_id` ON `obligation_settlements` (`wallet_id`)")
            }
        }

        /**
         * Queues one pending CREATE event (is_synced 0, retry_count 0) for each obligation and
         * settlement that is not soft-deleted and has no event of its type yet. The NOT EXISTS
         * guards keep the step from adding a second event for an object.
         */
        val migration27To28 = object : Migration(27, 28) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The id is a random string in the 8-4-4-4-12 hex layout. randomblob(4) gives 8
                // hex characters and randomblob(2) gives 4. The third group is '4' plus 3 hex
                // characters, the fourth starts with one of 8, 9, a or b, and randomblob(6) gives
                // the last 12. Timestamps are whole seconds times 1000, so 1700000000 s becomes
                // 1700000000000 ms.
                database.execSQL(
                    """
                    INSERT INTO sync_events (
                        id, object_type, object_id, operation, account_id, is_synced,
                        server_id, sync_priority, retry_count, last_error, created_at,
                        updated_at, last_sync_attempt, synced_at
                    )
                    SELECT lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-' || '4' || substr(lower(hex(randomblob(2))), 2) || '-' || substr('89ab', abs(random()) % 4 + 1, 1) || substr(lower(hex(randomblob(2))), 2) || '-' || lower(hex(randomblob(6))), 'Obligation', o.id, 'CREATE', o.account_id, 0,
                        NULL, 90, 0, NULL, CAST(strftime('%s','now') AS INTEGER) * 1000, CAST(strftime('%s','now') AS INTEGER) * 1000, NULL, NULL
                    FROM obligations o
                    WHERE o.deleted_at IS NULL
                      AND NOT EXISTS (
                          SELECT 1 FROM sync_events e
                          WHERE e.object_type = 'Obligation' AND e.object_id = o.id
                      )
                    """.trimIndent(),
                )
                // Settlements carry no account_id, so it is taken from the parent obligation
                // through the inner join. Settlements whose obligation is missing or soft-deleted
                // get no event. Priority here is 100, against 90 for obligations.
                database.execSQL(
                    """
                    INSERT INTO sync_events (
                        id, object_type, object_id, operation, account_id, is_synced,
                        server_id, sync_priority, retry_count, last_error, created_at,
                        updated_at, last_sync_attempt, synced_at
                    )
                    SELECT lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-' || '4' || substr(lower(hex(randomblob(2))), 2) || '-' || substr('89ab', abs(random()) % 4 + 1, 1) || substr(lower(hex(randomblob(2))), 2) || '-' || lower(hex(randomblob(6))), 'ObligationSettlement', s.id, 'CREATE', o.account_id, 0,
                        NULL, 100, 0, NULL, CAST(strftime('%s','now') AS INTEGER) * 1000, CAST(strftime('%s','now') AS INTEGER) * 1000, NULL, NULL
                    FROM obligation_settlements s
                    INNER JOIN obligations o ON o.id = s.obligation_id
                    WHERE s.deleted_at IS NULL AND o.deleted_at IS NULL
                      AND NOT EXISTS (
                          SELECT 1 FROM sync_events e
                          WHERE e.object_type = 'ObligationSettlement' AND e.object_id = s.id
                      )
                    """.trimIndent(),
                )
            }
        }

        /**
         * Creates the savings goal and contribution tables empty. Contributions reference goals
         * with ON DELETE CASCADE, so only a hard delete of a goal removes its contributions.
         */
        val migration28To29 = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `savings_goals` (
                        `id` TEXT NOT NULL,
                        `account_id` TEXT NOT NULL,
                        `title` TEXT NOT NULL,
                        `target_amount` REAL NOT NULL,
                        `currency_id` INTEGER NOT NULL,
                        `target_date` INTEGER,
                        `note` TEXT,
                        `cover_image_path` TEXT,
                        `status` TEXT NOT NULL,
                        `completed_at` INTEGER,
                        `created_at` INTEGER NOT NULL,
                        `updated_at` INTEGER NOT NULL,
                        `deleted_at` INTEGER,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent(),
                )
                // This composite index fits listing one account's goals that are not soft-deleted
                // by status. target_date gets its own index for date-based lookups.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_savings_goals_account_id_deleted_at_status` ON `savings_goals` (`account_id`, `deleted_at`, `status`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_savings_goals_target_date` ON `savings_goals` (`target_date`)")
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `savings_goal_contributions` (
                        `id` TEXT NOT NULL,
                        `goal_id` TEXT NOT NULL,
                        `amount` REAL NOT NULL,
                        `type` TEXT NOT NULL,
                        `contributed_at` INTEGER NOT NULL,
                        `note` TEXT,
                        `created_at` INTEGER NOT NULL,
                        `updated_at` INTEGER NOT NULL,
                        `deleted_at` INTEGER,
                        PRIMARY KEY(`id`),
                        FOREIGN KEY(`goal_id`) REFERENCES `savings_goals`(`id`)
                            ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                    """.trimIndent(),
                )
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_savings_goal_contributions_goal_id_deleted_at_contributed_at` ON `savings_goal_contributions` (`goal_id`, `deleted_at`, `contributed_at`)")
            }
        }

        /**
         * Follows the same backfill pattern as the 27 to 28 step, for savings goals (priority 110)
         * and their contributions (priority 120). It again skips soft-deleted rows and objects
         * that already have an event of their type.
         */
        val migration29To30 = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    INSERT INTO sync_events (
                        id, object_type, object_id, operation, account_id, is_synced,
                        server_id, sync_priority, retry_count, last_error, created_at,
                        updated_at, last_sync_attempt, synced_at
                    )
                    SELECT lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-' || '4' || substr(lower(hex(randomblob(2))), 2) || '-' || substr('89ab', abs(random()) % 4 + 1, 1) || substr(lower(hex(randomblob(2))), 2) || '-' || lower(hex(randomblob(6))), 'SavingsGoal', g.id, 'CREATE', g.account_id, 0,
                        NULL, 110, 0, NULL, CAST(strftime('%s','now') AS INTEGER) * 1000, CAST(strftime('%s','now') AS INTEGER) * 1000, NULL, NULL
                    FROM savings_goals g
                    WHERE g.deleted_at IS NULL
                      AND NOT EXISTS (
                          SELECT 1 FROM sync_events e
                          WHERE e.object_type = 'SavingsGoal' AND e.object_id = g.id
                      )
                    """.trimIndent(),
                )
                // Contributions take account_id from their goal through the inner join, so
                // contributions of a missing or soft-deleted goal are left without an event.
                database.execSQL(
                    """
                    INSERT INTO sync_events (
                        id, object_type, object_id, operation, account_id, is_synced,
                        server_id, sync_priority, retry_count, last_error, created_at,
                        updated_at, last_sync_attempt, synced_at
                    )
                    SELECT lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-' || '4' || substr(lower(hex(randomblob(2))), 2) || '-' || substr('89ab', abs(random()) % 4 + 1, 1) || substr(lower(hex(randomblob(2))), 2) || '-' || lower(hex(randomblob(6))), 'SavingsGoalContribution', c.id, 'CREATE', g.account_id, 0,
                        NULL, 120, 0, NULL, CAST(strftime('%s','now') AS INTEGER) * 1000, CAST(strftime('%s','now') AS INTEGER) * 1000, NULL, NULL
                    FROM savings_goal_contributions c
                    INNER JOIN savings_goals g ON g.id = c.goal_id
                    WHERE c.deleted_at IS NULL AND g.deleted_at IS NULL
                      AND NOT EXISTS (
                          SELECT 1 FROM sync_events e
                          WHERE e.object_type = 'SavingsGoalContribution' AND e.object_id = c.id
                      )
                    """.trimIndent(),
                )
            }
        }

        /**
         * Creates the reminders table empty. Its composite index fits per-account queries that
         * exclude soft-deleted rows and order or range on scheduled_at, and status gets its own
         * index.
         */
        val migration30To31 = object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `financial_reminders` (`id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `scheduled_at` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `kind` TEXT NOT NULL, `amount` REAL, `currency_id` INTEGER, `notification_enabled` INTEGER NOT NULL, `status` TEXT NOT NULL, `completed_at` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`))")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_reminders_account_id_deleted_at_scheduled_at` ON `financial_reminders` (`account_id`, `deleted_at`, `scheduled_at`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_financial_reminders_status` ON `financial_reminders` (`status`)")
            }
        }

        val migration31To32 = object : Migration(31, 32) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every existing obligation gets 1 in calendar_reminder_enabled. The default is
                // required because the column is NOT NULL.
                database.execSQL("ALTER TABLE `obligations` ADD COLUMN `calendar_reminder_enabled` INTEGER NOT NULL DEFAULT 1")
            }
        }

        val migration32To33 = object : Migration(32, 33) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with no default, so every existing reminder starts with
                // NULL in local_notified_at.
                database.execSQL("ALTER TABLE `financial_reminders` ADD COLUMN `local_notified_at` INTEGER")
            }
        }

        val migration33To34 = object : Migration(33, 34) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing reminders all receive 'NOTIFICATION', and SQLite needs this default
                // because the new column is NOT NULL.
                database.execSQL("ALTER TABLE `financial_reminders` ADD COLUMN `alert_type` TEXT NOT NULL DEFAULT 'NOTIFICATION'")
            }
        }

        val migration34To35 = object : Migration(34, 35) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Old transactions get creation_source 'manual', sms_recognition_edited 0 and
                // sms_recognition_context NULL.
                database.execSQL("ALTER TABLE `transactions` ADD COLUMN `creation_source` TEXT NOT NULL DEFAULT 'manual'")
                database.execSQL("ALTER TABLE `transactions` ADD COLUMN `sms_recognition_edited` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `transactions` ADD COLUMN `sms_recognition_context` TEXT")
            }
        }

        /**
         * Builds the database under the given file name using the application context, so the
         * instance does not keep the caller's Activity or Service alive. A database at version 22
         * to 34 is upgraded through the chained migrations. One with no path to 35, such as a
         * database at version 21, is dropped and recreated empty by
         * fallbackToDestructiveMigration, and its data is lost.
         */
        fun create(context: Context, databaseName: String): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, databaseName)
                .addMigrations(
                    migration22To23,
                    migration23To24,
                    migration24To25,
                    migration25To26,
                    migration26To27,
                    migration27To28,
                    migration28To29,
                    migration29To30,
                    migration30To31,
                    migration31To32,
                    migration32To33,
                    migration33To34,
                    migration34To35,
                )
                .fallbackToDestructiveMigration()
                .build()
    }
}
