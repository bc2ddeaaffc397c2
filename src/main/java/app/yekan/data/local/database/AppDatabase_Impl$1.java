/*
 * Defines, creates, drops and checks the SQLite schema of a Room database at version 35. The
 * schema has 23 tables covering tags, categories, reference data, accounts and sharing, persons,
 * wallets, transactions, sync events, attachments, obligations, savings goals and reminders, plus
 * their indices and four foreign keys, three of which cascade on delete. Room's open helper drives
 * the delegate: createAllTables builds a fresh file and stores the identity hash, dropAllTables
 * clears the tables for a destructive migration, and onOpen binds the connection and turns on
 * foreign keys. onValidateSchema rebuilds the expected shape of every table and compares it with
 * what the file really holds, so the SQL strings and the TableInfo descriptions must be changed
 * together. The owning AppDatabase_Impl is the shared state: onOpen writes into it, and three
 * methods read its callback lists.
 */
package app.yekan.data.local.database;

import androidx.fragment.app.k_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's open helper calls into this delegate at fixed points in a database file's life: creation,
 * destructive reset, migration, validation and open. Nothing is stored here except the owning
 * database, so the delegate holds no schema state of its own; every schema fact lives in the SQL
 * text and TableInfo literals below.
 */
class AppDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * The AppDatabase_Impl that owns this delegate. onOpen hands it the opened connection, and
     * dropAllTables, onCreate and onOpen read its callback collections through static accessors on
     * that class.
     */
    public final AppDatabase_Impl appDatabase;

    /**
     * The 35 passed to the superclass is the schema version Room compares against the version
     * stored in the file to decide whether migrations must run. Raising it without matching
     * migrations, or changing the tables without raising it, leaves the file and this delegate out
     * of step.
     */
    public AppDatabase_Impl$1(AppDatabase_Impl appDatabase) {
        super(35);
        this.appDatabase = appDatabase;
    }

    /**
     * Runs on a brand-new database file to build the whole schema at version 35. The statements
     * are handed to k_2.y four at a time, and the last three lines write the master table
     * directly. Every CREATE uses IF NOT EXISTS, so a second run over an already built file adds
     * nothing and raises no error. Parent tables such as wallets, transactions, obligations and
     * savings_goals appear before the tables whose foreign keys point at them.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // The first four tables are tags, categories, banks and currencies, none with indices or
        // foreign keys. tags and categories use TEXT ids and keep soft-delete timestamps in an
        // INTEGER deleted_at. banks and currencies use INTEGER ids and camel-case column names
        // such as countryAlpha2, and onValidateSchema expects exactly those spellings.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `tags` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `color` TEXT, `account_id` TEXT, `owner_id` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `type` TEXT NOT NULL, `parent_id` TEXT, `account_id` TEXT, `owner_id` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `banks` (`id` INTEGER NOT NULL, `enName` TEXT NOT NULL, `nativeName` TEXT NOT NULL, `logoName` TEXT NOT NULL, `countryAlpha2` TEXT NOT NULL, `countryAlpha3` TEXT NOT NULL, `binJson` TEXT NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `currencies` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `symbol` TEXT NOT NULL, `country` TEXT, `countryAlpha2` TEXT, `countryAlpha3` TEXT, `isoCode` TEXT NOT NULL, `precision` INTEGER NOT NULL, `subCurrency` TEXT, `isCrypto` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // accounts carries two column defaults, 'personal' for account_type and 0 for init_synced.
        // Its deleted_at is TEXT, unlike the INTEGER deleted_at in tags and categories. configs
        // keeps its key, value and platform as non-null TEXT. users records last_seen_at as a
        // non-null INTEGER, so an insert without it fails.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `configs` (`id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `platform` TEXT NOT NULL, `description` TEXT, `isActive` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `account_type` TEXT NOT NULL DEFAULT 'personal', `owner_id` TEXT, `is_default` INTEGER NOT NULL, `server_created_at` TEXT, `server_updated_at` TEXT, `deleted_at` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `init_synced` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `username` TEXT, `email` TEXT, `phone` TEXT, `full_name` TEXT, `avatar` TEXT, `avatar_url` TEXT, `email_verified_at` TEXT, `server_created_at` TEXT, `server_updated_at` TEXT, `is_synced` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `last_seen_at` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `permissions` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // user_accounts has one plain index on user_id, one on account_id, and a unique index on
        // the pair (user_id, account_id). The unique index means a second row linking the same
        // user to the same account violates the constraint, while the same user with a different
        // account is accepted.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `user_accounts` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `role` TEXT NOT NULL, `shared_by` TEXT, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_user_accounts_user_id` ON `user_accounts` (`user_id`)",
                "CREATE INDEX IF NOT EXISTS `index_user_accounts_account_id` ON `user_accounts` (`account_id`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_accounts_user_id_account_id` ON `user_accounts` (`user_id`, `account_id`)");
        // user_account_permissions indexes user_id, account_id and permission_id separately. Its
        // unique triple index follows in the next group.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `user_account_permissions` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `permission_id` TEXT NOT NULL, `granted_by` TEXT, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_user_account_permissions_user_id` ON `user_account_permissions` (`user_id`)",
                "CREATE INDEX IF NOT EXISTS `index_user_account_permissions_account_id` ON `user_account_permissions` (`account_id`)",
                "CREATE INDEX IF NOT EXISTS `index_user_account_permissions_permission_id` ON `user_account_permissions` (`permission_id`)");
        // The unique index on (user_id, account_id, permission_id) permits at most one row per
        // user, account and permission combination. Then come persons, with bank_accounts stored
        // as TEXT and a non-null is_favorite flag; wallet_types, with an INTEGER id and the
        // non-null columns enName and faName; and wallets, whose cached_balance is a non-null
        // REAL.
        k_2.y(db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_account_permissions_user_id_account_id_permission_id` ON `user_account_permissions` (`user_id`, `account_id`, `permission_id`)",
                "CREATE TABLE IF NOT EXISTS `persons` (`id` TEXT NOT NULL, `full_name` TEXT NOT NULL, `mobile_number` TEXT, `phone_number` TEXT, `email` TEXT, `address` TEXT, `note` TEXT, `avatar` TEXT, `avatar_url` TEXT, `bank_accounts` TEXT, `account_id` TEXT, `owner_id` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `wallet_types` (`id` INTEGER NOT NULL, `enName` TEXT NOT NULL, `faName` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `wallets` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `wallet_type_id` INTEGER NOT NULL, `currency_id` INTEGER NOT NULL, `account_id` TEXT, `details` TEXT, `owner_id` TEXT, `cached_balance` REAL NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`))");
        // wallet_sms_services is the only table with an AUTOINCREMENT integer key, and the only
        // one whose foreign key takes no action on delete. Once onOpen enables foreign keys, a row
        // whose wallet_id names no wallets row fails to insert, and deleting a referenced wallet
        // is rejected rather than cascaded. The unique index on sender_id allows a sender_id in
        // one row only, even across different wallets.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `wallet_sms_services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wallet_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `last_message_text` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, FOREIGN KEY(`wallet_id`) REFERENCES `wallets`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                "CREATE INDEX IF NOT EXISTS `index_wallet_sms_services_wallet_id` ON `wallet_sms_services` (`wallet_id`)",
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_wallet_sms_services_sender_id` ON `wallet_sms_services` (`sender_id`)",
                "CREATE TABLE IF NOT EXISTS `transactions` (`id` TEXT NOT NULL, `wallet_id` TEXT NOT NULL, `category_id` TEXT, `type` TEXT NOT NULL, `amount` REAL NOT NULL, `note` TEXT, `transaction_date_timestamp` INTEGER, `person_ids` TEXT, `tag_ids` TEXT, `transfer_group_id` TEXT, `account_id` TEXT, `owner_id` TEXT, `creation_source` TEXT NOT NULL, `sms_recognition_edited` INTEGER NOT NULL, `sms_recognition_context` TEXT, `is_deleted` INTEGER NOT NULL, `is_temporary` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The four-column transactions index is ordered account_id, is_deleted, is_temporary,
        // transaction_date_timestamp. SQLite can use it for a filter on account_id = ? AND
        // is_deleted = 0 AND is_temporary = 0 with the rows already sorted by date. A filter on
        // is_deleted alone cannot use it, because is_deleted is not the leading column. The
        // separate date index covers lookups by date without an account.
        k_2.y(db,
                "CREATE INDEX IF NOT EXISTS `index_transactions_account_id_is_deleted_is_temporary_transaction_date_timestamp` ON `transactions` (`account_id`, `is_deleted`, `is_temporary`, `transaction_date_timestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_transactions_wallet_id` ON `transactions` (`wallet_id`)",
                "CREATE INDEX IF NOT EXISTS `index_transactions_transaction_date_timestamp` ON `transactions` (`transaction_date_timestamp`)",
                "CREATE INDEX IF NOT EXISTS `index_transactions_transfer_group_id` ON `transactions` (`transfer_group_id`)");
        // transaction_person_cross_ref has a composite primary key (transaction_id, person_id), so
        // one pair can appear only once. Its extra index reverses the order to serve lookups that
        // start from a person. Deleting a transactions row deletes its cross-reference rows
        // through ON DELETE CASCADE, but only while foreign keys are on. person_id carries no
        // foreign key. sync_events starts here with a composite index on (object_type, object_id).
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `transaction_person_cross_ref` (`transaction_id` TEXT NOT NULL, `person_id` TEXT NOT NULL, PRIMARY KEY(`transaction_id`, `person_id`), FOREIGN KEY(`transaction_id`) REFERENCES `transactions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_transaction_person_cross_ref_person_id_transaction_id` ON `transaction_person_cross_ref` (`person_id`, `transaction_id`)",
                "CREATE TABLE IF NOT EXISTS `sync_events` (`id` TEXT NOT NULL, `object_type` TEXT NOT NULL, `object_id` TEXT NOT NULL, `operation` TEXT NOT NULL, `account_id` TEXT, `is_synced` INTEGER NOT NULL, `server_id` TEXT, `sync_priority` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `last_error` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `last_sync_attempt` INTEGER, `synced_at` INTEGER, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_sync_events_object_type_object_id` ON `sync_events` (`object_type`, `object_id`)");
        // The sync_events index on (is_synced, sync_priority) lets rows be picked by sync state
        // and ordered by priority, and further indices cover created_at and account_id.
        // attachments points to its owner through the model and model_id pair instead of a foreign
        // key, and it stores created_at as non-null TEXT.
        k_2.y(db,
                "CREATE INDEX IF NOT EXISTS `index_sync_events_is_synced_sync_priority` ON `sync_events` (`is_synced`, `sync_priority`)",
                "CREATE INDEX IF NOT EXISTS `index_sync_events_created_at` ON `sync_events` (`created_at`)",
                "CREATE INDEX IF NOT EXISTS `index_sync_events_account_id` ON `sync_events` (`account_id`)",
                "CREATE TABLE IF NOT EXISTS `attachments` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `model_id` TEXT NOT NULL, `size` INTEGER NOT NULL, `extension` TEXT NOT NULL, `account_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `created_at` TEXT NOT NULL, `local_path` TEXT NOT NULL, `mime_type` TEXT, `uploaded` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // attachments gets an index on the (model, model_id) pair that names the owner, plus
        // single-column indices on account_id, user_id and created_at.
        k_2.y(db,
                "CREATE INDEX IF NOT EXISTS `index_attachments_model_model_id` ON `attachments` (`model`, `model_id`)",
                "CREATE INDEX IF NOT EXISTS `index_attachments_account_id` ON `attachments` (`account_id`)",
                "CREATE INDEX IF NOT EXISTS `index_attachments_user_id` ON `attachments` (`user_id`)",
                "CREATE INDEX IF NOT EXISTS `index_attachments_created_at` ON `attachments` (`created_at`)");
        // In obligations, original_amount is a non-null REAL and due_at may be null. The composite
        // index leads with account_id and then deleted_at, so queries that filter on an account
        // and on deleted_at IS NULL can read rows in issued_at order. person_id and due_at each
        // have their own index.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `obligations` (`id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `person_id` TEXT NOT NULL, `direction` TEXT NOT NULL, `original_amount` REAL NOT NULL, `currency_id` INTEGER NOT NULL, `issued_at` INTEGER NOT NULL, `due_at` INTEGER, `calendar_reminder_enabled` INTEGER NOT NULL, `status` TEXT NOT NULL, `note` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_obligations_account_id_deleted_at_issued_at` ON `obligations` (`account_id`, `deleted_at`, `issued_at`)",
                "CREATE INDEX IF NOT EXISTS `index_obligations_person_id` ON `obligations` (`person_id`)",
                "CREATE INDEX IF NOT EXISTS `index_obligations_due_at` ON `obligations` (`due_at`)");
        // obligation_settlements references obligations with ON DELETE CASCADE, so with foreign
        // keys on, removing an obligation removes its settlements. A soft delete through
        // deleted_at leaves the settlement rows in place. wallet_id and transaction_id are
        // nullable and indexed but carry no foreign key.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `obligation_settlements` (`id` TEXT NOT NULL, `obligation_id` TEXT NOT NULL, `amount` REAL NOT NULL, `method` TEXT NOT NULL, `settled_at` INTEGER NOT NULL, `wallet_id` TEXT, `transaction_id` TEXT, `note` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`obligation_id`) REFERENCES `obligations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_obligation_settlements_obligation_id_deleted_at_settled_at` ON `obligation_settlements` (`obligation_id`, `deleted_at`, `settled_at`)",
                "CREATE INDEX IF NOT EXISTS `index_obligation_settlements_transaction_id` ON `obligation_settlements` (`transaction_id`)",
                "CREATE INDEX IF NOT EXISTS `index_obligation_settlements_wallet_id` ON `obligation_settlements` (`wallet_id`)");
        // savings_goals keeps status as non-null TEXT and target_date as a nullable INTEGER.
        // savings_goal_contributions cascades on delete from savings_goals through goal_id, the
        // same way settlements follow obligations.
        k_2.y(db,
                "CREATE TABLE IF NOT EXISTS `savings_goals` (`id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `title` TEXT NOT NULL, `target_amount` REAL NOT NULL, `currency_id` INTEGER NOT NULL, `target_date` INTEGER, `note` TEXT, `cover_image_path` TEXT, `status` TEXT NOT NULL, `completed_at` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_savings_goals_account_id_deleted_at_status` ON `savings_goals` (`account_id`, `deleted_at`, `status`)",
                "CREATE INDEX IF NOT EXISTS `index_savings_goals_target_date` ON `savings_goals` (`target_date`)",
                "CREATE TABLE IF NOT EXISTS `savings_goal_contributions` (`id` TEXT NOT NULL, `goal_id` TEXT NOT NULL, `amount` REAL NOT NULL, `type` TEXT NOT NULL, `contributed_at` INTEGER NOT NULL, `note` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`goal_id`) REFERENCES `savings_goals`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The contributions index covers (goal_id, deleted_at, contributed_at).
        // financial_reminders gives alert_type a default of 'NOTIFICATION', so an insert that
        // leaves it out still satisfies NOT NULL, and it stores timezone as non-null TEXT next to
        // the INTEGER scheduled_at. The last two indices cover its account, deleted_at and
        // schedule, and its status.
        k_2.y(db,
                "CREATE INDEX IF NOT EXISTS `index_savings_goal_contributions_goal_id_deleted_at_contributed_at` ON `savings_goal_contributions` (`goal_id`, `deleted_at`, `contributed_at`)",
                "CREATE TABLE IF NOT EXISTS `financial_reminders` (`id` TEXT NOT NULL, `account_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `scheduled_at` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `kind` TEXT NOT NULL, `amount` REAL, `currency_id` INTEGER, `notification_enabled` INTEGER NOT NULL, `alert_type` TEXT NOT NULL DEFAULT 'NOTIFICATION', `status` TEXT NOT NULL, `completed_at` INTEGER, `local_notified_at` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, PRIMARY KEY(`id`))",
                "CREATE INDEX IF NOT EXISTS `index_financial_reminders_account_id_deleted_at_scheduled_at` ON `financial_reminders` (`account_id`, `deleted_at`, `scheduled_at`)",
                "CREATE INDEX IF NOT EXISTS `index_financial_reminders_status` ON `financial_reminders` (`status`)");
        // room_master_table belongs to Room itself and holds the schema identity. dropAllTables
        // does not drop it, so it survives a destructive reset and is overwritten by the INSERT OR
        // REPLACE below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id. When Room's open helper opens
        // the file, it compares this stored hash with the one it expects, and a mismatch stops the
        // open. Any change to the tables above has to come with a matching new hash and version.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '437bb3fde551e1160ab92c810ea1fb04')");
    }

    /**
     * Room calls this when it discards the old file contents for a destructive migration, and it
     * then rebuilds the schema through createAllTables. The 23 tables are dropped in the same
     * order they are created, and SQLite removes each table's indices along with it. IF EXISTS
     * keeps a partly built file from failing here.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // The first twenty drops go to k_2.y four at a time, mirroring the grouping in
        // createAllTables.
        k_2.y(db, "DROP TABLE IF EXISTS `tags`", "DROP TABLE IF EXISTS `categories`",
                "DROP TABLE IF EXISTS `banks`", "DROP TABLE IF EXISTS `currencies`");
        k_2.y(db, "DROP TABLE IF EXISTS `configs`", "DROP TABLE IF EXISTS `accounts`",
                "DROP TABLE IF EXISTS `users`", "DROP TABLE IF EXISTS `permissions`");
        k_2.y(db, "DROP TABLE IF EXISTS `user_accounts`", "DROP TABLE IF EXISTS `user_account_permissions`",
                "DROP TABLE IF EXISTS `persons`", "DROP TABLE IF EXISTS `wallet_types`");
        k_2.y(db, "DROP TABLE IF EXISTS `wallets`", "DROP TABLE IF EXISTS `wallet_sms_services`",
                "DROP TABLE IF EXISTS `transactions`", "DROP TABLE IF EXISTS `transaction_person_cross_ref`");
        k_2.y(db, "DROP TABLE IF EXISTS `sync_events`", "DROP TABLE IF EXISTS `attachments`",
                "DROP TABLE IF EXISTS `obligations`", "DROP TABLE IF EXISTS `obligation_settlements`");
        // The last three tables are dropped one execSQL call at a time, since they do not fill
        // another group of four.
        db.execSQL("DROP TABLE IF EXISTS `savings_goals`");
        db.execSQL("DROP TABLE IF EXISTS `savings_goal_contributions`");
        db.execSQL("DROP TABLE IF EXISTS `financial_reminders`");
        // After the drops, each callback is told about the destructive migration. The loop bound
        // comes from the size of the collection returned by getCallbackValues, and each element
        // from getCallbackHandlers is cast to RoomDatabase.Callback before onDestructiveMigration
        // is called with the same connection.
        if (AppDatabase_Impl.getCallbackItems(this.appDatabase) != null) {
            int callbackItems = AppDatabase_Impl.getCallbackValues(this.appDatabase).size();
            for (int idx = 0; idx < callbackItems; idx++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbackHandlers(this.appDatabase).get(idx)).onDestructiveMigration(db);
            }
        }
    }

    /**
     * Runs after createAllTables on a newly created file, and only forwards the event to the
     * registered RoomDatabase.Callback objects. Because it comes after the tables exist, a
     * callback may insert seed rows here.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // Nothing is forwarded when the callback collection checked here is null. Otherwise the
        // count read through getCallbackQueue bounds the loop over getCallbacks.
        if (AppDatabase_Impl.getCallbackTargets(this.appDatabase) != null) {
            int callbackChannels = AppDatabase_Impl.getCallbackQueue(this.appDatabase).size();
            for (int idx = 0; idx < callbackChannels; idx++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbacks(this.appDatabase).get(idx)).onCreate(db);
            }
        }
    }

    /**
     * Called on every open, after creation or migration and validation have finished. The order
     * matters: the connection is bound to the owning database first, then foreign keys are turned
     * on, then change tracking is set up, and only after that do user callbacks see the
     * connection.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // Stores the opened connection in AppDatabase_Impl so later queries on the owning database
        // use it. Doing this before the callbacks run means a callback that queries through the
        // database finds a connection already in place.
        AppDatabase_Impl.setDatabase(this.appDatabase, db);
        db.execSQL("PRAGMA foreign_keys = ON");
        this.appDatabase.internalInitInvalidationTracker(db);
        // onOpen is forwarded to the callbacks in the same way as in onCreate. The bound comes
        // from the size returned by getCallbackEntries, and the elements come from
        // getCallbackRecords.
        if (AppDatabase_Impl.getCallbackList(this.appDatabase) != null) {
            int callbackEdges = AppDatabase_Impl.getCallbackEntries(this.appDatabase).size();
            for (int idx = 0; idx < callbackEdges; idx++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbackRecords(this.appDatabase).get(idx)).onOpen(db);
            }
        }
    }

    /**
     * Room calls this before running migrations. DBUtil.dropFtsSyncTriggers removes the triggers
     * Room generates for full-text-search tables so that migrations can change tables without
     * those triggers firing.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Nothing needs to run after migrations at this version, so the hook is left empty.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Room runs this after migrations, or when a file lacks the identity hash, to prove the file
     * matches what the entities expect. Tables are checked in creation order, and the first
     * failing one ends the method, so a file with two broken tables reports only the earlier one.
     * A true result is returned only after all 23 tables pass.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table's expected schema is compared with the one read from the database;
        // the first mismatch is reported.
        HashMap<String, TableInfo.Column> _columnsTags = new HashMap<>(8);
        // TableInfo.Column takes the name, the declared type, whether the column is NOT NULL, its
        // position in the primary key (0 when outside the key), its default value text, and a
        // trailing 1. For example, id here is TEXT, NOT NULL and at key position 1, matching
        // PRIMARY KEY(`id`) in the CREATE statement.
        _columnsTags.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTags.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTags.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsTags.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsTags.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, 1));
        _columnsTags.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsTags.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        // Seven tags columns are put into the map directly, and the eighth, deleted_at, goes to
        // k_2.s together with the map. The map's initial size of 8 equals the column count in the
        // CREATE statement. The result of k_2.s is used as the foreign-key set; the trailing
        // argument is 0 for tables without a foreign key and 1 for the tables that add one
        // afterwards.
        HashSet _foreignKeysTags = k_2.s(_columnsTags, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 0);
        // tags has no index in its CREATE statements, so the expected index set stays empty. An
        // index added only in createAllTables would make the comparison fail.
        HashSet<TableInfo.Index> _indicesTags = new HashSet<>(0);
        TableInfo _tagsTableInfo = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
        // TableInfo.read asks SQLite for the table's columns, foreign keys and indices as they
        // really are in the file. A table that is missing comes back without columns and does not
        // equal the expected info.
        TableInfo _existingTagsTableInfo = TableInfo.read(db, "tags");
        // On a mismatch, the message passed to k_2.n is built from the table name with its entity
        // class, the expected info and the found info. Room's open helper turns a false result
        // into an exception carrying that text, which shows the two shapes side by side.
        if (!_tagsTableInfo.equals(_existingTagsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("tags(app.yekan.data.local.entities.TagEntity).\n Expected:\n", _tagsTableInfo, "\n Found:\n", _existingTagsTableInfo));
        }
        // categories has ten columns. parent_id is nullable TEXT with no foreign key or index, so
        // nothing at the database level ties it to another category row. deleted_at is again the
        // column handed to k_2.s.
        HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<>(10);
        _columnsCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategories.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsCategories.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsCategories.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
        _columnsCategories.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsCategories.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, 1));
        _columnsCategories.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsCategories.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysCategories = k_2.s(_columnsCategories, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesCategories = new HashSet<>(0);
        TableInfo _categoriesTableInfo = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        TableInfo _existingCategoriesTableInfo = TableInfo.read(db, "categories");
        if (!_categoriesTableInfo.equals(_existingCategoriesTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("categories(app.yekan.data.local.entities.CategoryEntity).\n Expected:\n", _categoriesTableInfo,
                    "\n Found:\n", _existingCategoriesTableInfo));
        }
        // banks keeps camel-case column names and an INTEGER key. Only createdAt and updatedAt are
        // nullable, and updatedAt is the last column, passed to k_2.s.
        HashMap<String, TableInfo.Column> _columnsBanks = new HashMap<>(9);
        _columnsBanks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBanks.put("enName", new TableInfo.Column("enName", "TEXT", true, 0, null, 1));
        _columnsBanks.put("nativeName", new TableInfo.Column("nativeName", "TEXT", true, 0, null, 1));
        _columnsBanks.put("logoName", new TableInfo.Column("logoName", "TEXT", true, 0, null, 1));
        _columnsBanks.put("countryAlpha2", new TableInfo.Column("countryAlpha2", "TEXT", true, 0, null, 1));
        _columnsBanks.put("countryAlpha3", new TableInfo.Column("countryAlpha3", "TEXT", true, 0, null, 1));
        _columnsBanks.put("binJson", new TableInfo.Column("binJson", "TEXT", true, 0, null, 1));
        _columnsBanks.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysBanks = k_2.s(_columnsBanks, "updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesBanks = new HashSet<>(0);
        TableInfo _banksTableInfo = new TableInfo("banks", _columnsBanks, _foreignKeysBanks, _indicesBanks);
        TableInfo _existingBanksTableInfo = TableInfo.read(db, "banks");
        if (!_banksTableInfo.equals(_existingBanksTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("banks(app.yekan.data.local.entities.BankEntity).\n Expected:\n", _banksTableInfo, "\n Found:\n", _existingBanksTableInfo));
        }
        // currencies stores precision and isCrypto as non-null INTEGER columns, while country and
        // both alpha codes may be null. A CREATE statement that marked those columns NOT NULL
        // would fail this comparison on its notNull flag.
        HashMap<String, TableInfo.Column> _columnsCurrencies = new HashMap<>(10);
        _columnsCurrencies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCurrencies.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCurrencies.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsCurrencies.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsCurrencies.put("countryAlpha2", new TableInfo.Column("countryAlpha2", "TEXT", false, 0, null, 1));
        _columnsCurrencies.put("countryAlpha3", new TableInfo.Column("countryAlpha3", "TEXT", false, 0, null, 1));
        _columnsCurrencies.put("isoCode", new TableInfo.Column("isoCode", "TEXT", true, 0, null, 1));
        _columnsCurrencies.put("precision", new TableInfo.Column("precision", "INTEGER", true, 0, null, 1));
        _columnsCurrencies.put("subCurrency", new TableInfo.Column("subCurrency", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysCurrencies = k_2.s(_columnsCurrencies, "isCrypto", new TableInfo.Column("isCrypto", "INTEGER", true, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesCurrencies = new HashSet<>(0);
        TableInfo _currenciesTableInfo = new TableInfo("currencies", _columnsCurrencies, _foreignKeysCurrencies, _indicesCurrencies);
        TableInfo _existingCurrenciesTableInfo = TableInfo.read(db, "currencies");
        if (!_currenciesTableInfo.equals(_existingCurrenciesTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("currencies(app.yekan.data.local.entities.CurrencyEntity).\n Expected:\n", _currenciesTableInfo,
                    "\n Found:\n", _existingCurrenciesTableInfo));
        }
        // configs declares eight columns, matching the map capacity. key and value are non-null
        // TEXT, and nothing here makes key unique, so the schema itself allows two rows with the
        // same key.
        HashMap<String, TableInfo.Column> _columnsConfigs = new HashMap<>(8);
        _columnsConfigs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConfigs.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsConfigs.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsConfigs.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, 1));
        _columnsConfigs.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsConfigs.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsConfigs.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysConfigs = k_2.s(_columnsConfigs, "updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesConfigs = new HashSet<>(0);
        TableInfo _configsTableInfo = new TableInfo("configs", _columnsConfigs, _foreignKeysConfigs, _indicesConfigs);
        TableInfo _existingConfigsTableInfo = TableInfo.read(db, "configs");
        if (!_configsTableInfo.equals(_existingConfigsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("configs(app.yekan.data.local.entities.ConfigEntity).\n Expected:\n", _configsTableInfo, "\n Found:\n",
                    _existingConfigsTableInfo));
        }
        // accounts is the only table at the start of the list whose expected columns include
        // default values. Those defaults are written here as SQL text, so they must match the
        // CREATE statement character for character.
        HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<>(11);
        _columnsAccounts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAccounts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // The expected default is the quoted literal 'personal', quotes included, as it appears in
        // the CREATE statement. Writing it without quotes would describe a different default.
        _columnsAccounts.put("account_type", new TableInfo.Column("account_type", "TEXT", true, 0, "'personal'", 1));
        _columnsAccounts.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, 1));
        _columnsAccounts.put("server_created_at", new TableInfo.Column("server_created_at", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("server_updated_at", new TableInfo.Column("server_updated_at", "TEXT", false, 0, null, 1));
        // deleted_at is expected as TEXT here, consistent with the accounts CREATE statement.
        // Switching it to INTEGER, like the other tables use, needs both places changed and a
        // migration.
        _columnsAccounts.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsAccounts.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        // init_synced is NOT NULL with the default text "0", matching DEFAULT 0. The default lets
        // rows inserted without this column still pass the NOT NULL rule.
        HashSet _foreignKeysAccounts = k_2.s(_columnsAccounts, "init_synced", new TableInfo.Column("init_synced", "INTEGER", true, 0, "0", 1), 0);
        HashSet<TableInfo.Index> _indicesAccounts = new HashSet<>(0);
        TableInfo _accountsTableInfo = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        TableInfo _existingAccountsTableInfo = TableInfo.read(db, "accounts");
        if (!_accountsTableInfo.equals(_existingAccountsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("accounts(app.yekan.data.local.entities.AccountEntity).\n Expected:\n", _accountsTableInfo, "\n Found:\n",
                    _existingAccountsTableInfo));
        }
        // users expects fourteen columns. Only id, is_synced, created_at, updated_at and
        // last_seen_at are NOT NULL, so a user row may lack its username, email and phone.
        HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<>(14);
        _columnsUsers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUsers.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUsers.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsUsers.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        _columnsUsers.put("email_verified_at", new TableInfo.Column("email_verified_at", "TEXT", false, 0, null, 1));
        _columnsUsers.put("server_created_at", new TableInfo.Column("server_created_at", "TEXT", false, 0, null, 1));
        _columnsUsers.put("server_updated_at", new TableInfo.Column("server_updated_at", "TEXT", false, 0, null, 1));
        _columnsUsers.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysUsers = k_2.s(_columnsUsers, "last_seen_at", new TableInfo.Column("last_seen_at", "INTEGER", true, 0, null, 1),
                0);
        HashSet<TableInfo.Index> _indicesUsers = new HashSet<>(0);
        TableInfo _usersTableInfo = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        TableInfo _existingUsersTableInfo = TableInfo.read(db, "users");
        if (!_usersTableInfo.equals(_existingUsersTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("users(app.yekan.data.local.entities.UserEntity).\n Expected:\n", _usersTableInfo, "\n Found:\n",
                    _existingUsersTableInfo));
        }
        // permissions has five columns with no indices. Its id is TEXT, the same type as
        // permission_id in user_account_permissions, although no foreign key links the two tables.
        HashMap<String, TableInfo.Column> _columnsPermissions = new HashMap<>(5);
        _columnsPermissions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPermissions.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPermissions.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsPermissions.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysPermissions = k_2.s(_columnsPermissions, "updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesPermissions = new HashSet<>(0);
        TableInfo _permissionsTableInfo = new TableInfo("permissions", _columnsPermissions, _foreignKeysPermissions, _indicesPermissions);
        TableInfo _existingPermissionsTableInfo = TableInfo.read(db, "permissions");
        if (!_permissionsTableInfo.equals(_existingPermissionsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("permissions(app.yekan.data.local.entities.PermissionEntity).\n Expected:\n", _permissionsTableInfo,
                    "\n Found:\n", _existingPermissionsTableInfo));
        }
        // user_accounts stores created_at and updated_at as nullable TEXT, unlike the INTEGER
        // timestamps in most other tables, and the check below expects the same.
        HashMap<String, TableInfo.Column> _columnsUserAccounts = new HashMap<>(7);
        _columnsUserAccounts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserAccounts.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsUserAccounts.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, 1));
        _columnsUserAccounts.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
        _columnsUserAccounts.put("shared_by", new TableInfo.Column("shared_by", "TEXT", false, 0, null, 1));
        _columnsUserAccounts.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysUserAccounts = k_2.s(_columnsUserAccounts, "updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1), 0);
        // The three expected indices must match by name, uniqueness, columns and order. The unique
        // flag is part of the comparison, so turning the pair index into a plain one in
        // createAllTables alone would break validation.
        HashSet<TableInfo.Index> _indicesUserAccounts = new HashSet<>(3);
        _indicesUserAccounts.add(new TableInfo.Index("index_user_accounts_user_id", false, Arrays.asList("user_id"),
                Arrays.asList("ASC")));
        _indicesUserAccounts.add(new TableInfo.Index("index_user_accounts_account_id", false,
                Arrays.asList("account_id"), Arrays.asList("ASC")));
        // The unique pair index lists user_id before account_id, each ascending. The same two
        // columns in the opposite order would be a different index and would fail the comparison.
        _indicesUserAccounts.add(new TableInfo.Index("index_user_accounts_user_id_account_id", true,
                Arrays.asList("user_id", "account_id"), Arrays.asList("ASC", "ASC")));
        TableInfo _userAccountsTableInfo = new TableInfo("user_accounts", _columnsUserAccounts, _foreignKeysUserAccounts, _indicesUserAccounts);
        TableInfo _existingUserAccountsTableInfo = TableInfo.read(db, "user_accounts");
        if (!_userAccountsTableInfo.equals(_existingUserAccountsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("user_accounts(app.yekan.data.local.entities.UserAccountEntity).\n Expected:\n", _userAccountsTableInfo,
                    "\n Found:\n", _existingUserAccountsTableInfo));
        }
        // user_account_permissions mirrors user_accounts but adds permission_id and replaces
        // shared_by with granted_by. Both timestamps are nullable TEXT.
        HashMap<String, TableInfo.Column> _columnsUserAccountPermissions = new HashMap<>(7);
        _columnsUserAccountPermissions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserAccountPermissions.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsUserAccountPermissions.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, 1));
        _columnsUserAccountPermissions.put("permission_id", new TableInfo.Column("permission_id", "TEXT", true, 0, null, 1));
        _columnsUserAccountPermissions.put("granted_by", new TableInfo.Column("granted_by", "TEXT", false, 0, null, 1));
        _columnsUserAccountPermissions.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysUserAccountPermissions = k_2.s(_columnsUserAccountPermissions, "updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesUserAccountPermissions = new HashSet<>(4);
        _indicesUserAccountPermissions.add(new TableInfo.Index("index_user_account_permissions_user_id", false,
                Arrays.asList("user_id"), Arrays.asList("ASC")));
        _indicesUserAccountPermissions.add(new TableInfo.Index("index_user_account_permissions_account_id", false,
                Arrays.asList("account_id"), Arrays.asList("ASC")));
        _indicesUserAccountPermissions.add(new TableInfo.Index("index_user_account_permissions_permission_id", false,
                Arrays.asList("permission_id"), Arrays.asList("ASC")));
        // The unique index spans all three id columns in the order user_id, account_id,
        // permission_id, matching the CREATE statement.
        _indicesUserAccountPermissions.add(new TableInfo.Index("index_user_account_permissions_user_id_account_id_permission_id", true,
                Arrays.asList("user_id", "account_id", "permission_id"),
                Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo _userAccountPermissionsTableInfo = new TableInfo("user_account_permissions", _columnsUserAccountPermissions, _foreignKeysUserAccountPermissions, _indicesUserAccountPermissions);
        TableInfo _existingUserAccountPermissionsTableInfo = TableInfo.read(db, "user_account_permissions");
        if (!_userAccountPermissionsTableInfo.equals(_existingUserAccountPermissionsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("user_account_permissions(app.yekan.data.local.entities.UserAccountPermissionEntity).\n Expected:\n",
                    _userAccountPermissionsTableInfo, "\n Found:\n", _existingUserAccountPermissionsTableInfo));
        }
        // persons carries sixteen columns and no indices. is_favorite, the last column, is the one
        // passed to k_2.s, and deleted_at is a nullable INTEGER for soft deletes.
        HashMap<String, TableInfo.Column> _columnsPersons = new HashMap<>(16);
        _columnsPersons.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPersons.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, 1));
        _columnsPersons.put("mobile_number", new TableInfo.Column("mobile_number", "TEXT", false, 0, null, 1));
        _columnsPersons.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsPersons.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsPersons.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsPersons.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsPersons.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsPersons.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        _columnsPersons.put("bank_accounts", new TableInfo.Column("bank_accounts", "TEXT", false, 0, null, 1));
        _columnsPersons.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsPersons.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, 1));
        _columnsPersons.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsPersons.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        _columnsPersons.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1));
        HashSet _foreignKeysPersons = k_2.s(_columnsPersons, "is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesPersons = new HashSet<>(0);
        TableInfo _personsTableInfo = new TableInfo("persons", _columnsPersons, _foreignKeysPersons, _indicesPersons);
        TableInfo _existingPersonsTableInfo = TableInfo.read(db, "persons");
        if (!_personsTableInfo.equals(_existingPersonsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("persons(app.yekan.data.local.entities.PersonEntity).\n Expected:\n", _personsTableInfo, "\n Found:\n",
                    _existingPersonsTableInfo));
        }
        // wallet_types is the smallest table, with three columns: the INTEGER key and two non-null
        // TEXT names. The map size of 3 matches.
        HashMap<String, TableInfo.Column> _columnsWalletTypes = new HashMap<>(3);
        _columnsWalletTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWalletTypes.put("enName", new TableInfo.Column("enName", "TEXT", true, 0, null, 1));
        HashSet _foreignKeysWalletTypes = k_2.s(_columnsWalletTypes, "faName", new TableInfo.Column("faName", "TEXT", true, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesWalletTypes = new HashSet<>(0);
        TableInfo _walletTypesTableInfo = new TableInfo("wallet_types", _columnsWalletTypes, _foreignKeysWalletTypes, _indicesWalletTypes);
        TableInfo _existingWalletTypesTableInfo = TableInfo.read(db, "wallet_types");
        if (!_walletTypesTableInfo.equals(_existingWalletTypesTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("wallet_types(app.yekan.data.local.entities.WalletTypeEntity).\n Expected:\n", _walletTypesTableInfo,
                    "\n Found:\n", _existingWalletTypesTableInfo));
        }
        // wallets uses a TEXT key but INTEGER wallet_type_id and currency_id, the same types as
        // the keys of wallet_types and currencies. There is no foreign key to either table.
        HashMap<String, TableInfo.Column> _columnsWallets = new HashMap<>(11);
        _columnsWallets.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWallets.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsWallets.put("wallet_type_id", new TableInfo.Column("wallet_type_id", "INTEGER", true, 0, null, 1));
        _columnsWallets.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 0, null, 1));
        _columnsWallets.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsWallets.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
        _columnsWallets.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, 1));
        // cached_balance is a non-null REAL, so SQLite stores it as an 8-byte floating-point
        // value.
        _columnsWallets.put("cached_balance", new TableInfo.Column("cached_balance", "REAL", true, 0, null, 1));
        _columnsWallets.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsWallets.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysWallets = k_2.s(_columnsWallets, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesWallets = new HashSet<>(0);
        TableInfo _walletsTableInfo = new TableInfo("wallets", _columnsWallets, _foreignKeysWallets, _indicesWallets);
        TableInfo _existingWalletsTableInfo = TableInfo.read(db, "wallets");
        if (!_walletsTableInfo.equals(_existingWalletsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("wallets(app.yekan.data.local.entities.WalletEntity).\n Expected:\n", _walletsTableInfo, "\n Found:\n",
                    _existingWalletsTableInfo));
        }
        // wallet_sms_services is the first table checked that has a foreign key. Its expected key
        // set therefore gets one entry added after the k_2.s call.
        HashMap<String, TableInfo.Column> _columnsWalletSmsServices = new HashMap<>(6);
        // The integer id is the only key column, so its position is 1. AUTOINCREMENT itself is not
        // among the compared properties.
        _columnsWalletSmsServices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWalletSmsServices.put("wallet_id", new TableInfo.Column("wallet_id", "TEXT", true, 0, null, 1));
        _columnsWalletSmsServices.put("sender_id", new TableInfo.Column("sender_id", "TEXT", true, 0, null, 1));
        _columnsWalletSmsServices.put("last_message_text", new TableInfo.Column("last_message_text", "TEXT", false, 0, null, 1));
        _columnsWalletSmsServices.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        // Here the trailing argument to k_2.s is 1, and the next statement adds one foreign key.
        // Tables without a foreign key pass 0.
        HashSet _foreignKeysWalletSmsServices = k_2.s(_columnsWalletSmsServices, "updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1), 1);
        // TableInfo.ForeignKey takes the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. NO ACTION for both matches the
        // CREATE clause on wallet_id.
        _foreignKeysWalletSmsServices.add(new TableInfo.ForeignKey("wallets", "NO ACTION", "NO ACTION",
                Arrays.asList("wallet_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesWalletSmsServices = new HashSet<>(2);
        _indicesWalletSmsServices.add(new TableInfo.Index("index_wallet_sms_services_wallet_id", false,
                Arrays.asList("wallet_id"), Arrays.asList("ASC")));
        // The sender_id index is expected to be unique, matching CREATE UNIQUE INDEX. The
        // wallet_id index right before it is not unique.
        _indicesWalletSmsServices.add(new TableInfo.Index("index_wallet_sms_services_sender_id", true,
                Arrays.asList("sender_id"), Arrays.asList("ASC")));
        TableInfo _walletSmsServicesTableInfo = new TableInfo("wallet_sms_services", _columnsWalletSmsServices, _foreignKeysWalletSmsServices, _indicesWalletSmsServices);
        TableInfo _existingWalletSmsServicesTableInfo = TableInfo.read(db, "wallet_sms_services");
        if (!_walletSmsServicesTableInfo.equals(_existingWalletSmsServicesTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("wallet_sms_services(app.yekan.data.local.entities.WalletSmsServiceEntity).\n Expected:\n",
                    _walletSmsServicesTableInfo, "\n Found:\n", _existingWalletSmsServicesTableInfo));
        }
        // transactions has nineteen columns. It marks deletion with the non-null is_deleted flag
        // instead of a deleted_at timestamp, and is_temporary and creation_source are non-null
        // too, so inserts must supply them.
        HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<>(19);
        _columnsTransactions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTransactions.put("wallet_id", new TableInfo.Column("wallet_id", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsTransactions.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("transaction_date_timestamp",
                new TableInfo.Column("transaction_date_timestamp", "INTEGER", false, 0, null, 1));
        _columnsTransactions.put("person_ids", new TableInfo.Column("person_ids", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("tag_ids", new TableInfo.Column("tag_ids", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("transfer_group_id", new TableInfo.Column("transfer_group_id", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("creation_source", new TableInfo.Column("creation_source", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("sms_recognition_edited", new TableInfo.Column("sms_recognition_edited", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("sms_recognition_context", new TableInfo.Column("sms_recognition_context", "TEXT", false, 0, null, 1));
        _columnsTransactions.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("is_temporary", new TableInfo.Column("is_temporary", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysTransactions = k_2.s(_columnsTransactions, "updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesTransactions = new HashSet<>(4);
        // The expected column list and ASC orders follow the CREATE INDEX statement for this
        // composite index. Reordering either side changes the index and makes validation fail.
        _indicesTransactions.add(new TableInfo.Index("index_transactions_account_id_is_deleted_is_temporary_transaction_date_timestamp",
                false,
                Arrays.asList("account_id", "is_deleted", "is_temporary", "transaction_date_timestamp"),
                Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesTransactions.add(new TableInfo.Index("index_transactions_wallet_id", false, Arrays.asList("wallet_id"),
                Arrays.asList("ASC")));
        _indicesTransactions.add(new TableInfo.Index("index_transactions_transaction_date_timestamp", false,
                Arrays.asList("transaction_date_timestamp"), Arrays.asList("ASC")));
        _indicesTransactions.add(new TableInfo.Index("index_transactions_transfer_group_id", false,
                Arrays.asList("transfer_group_id"), Arrays.asList("ASC")));
        TableInfo _transactionsTableInfo = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        TableInfo _existingTransactionsTableInfo = TableInfo.read(db, "transactions");
        if (!_transactionsTableInfo.equals(_existingTransactionsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("transactions(app.yekan.data.local.entities.TransactionEntity).\n Expected:\n", _transactionsTableInfo,
                    "\n Found:\n", _existingTransactionsTableInfo));
        }
        // The cross-reference table has just two columns, and both belong to the primary key.
        HashMap<String, TableInfo.Column> _columnsTransactionPersonCrossRef = new HashMap<>(2);
        _columnsTransactionPersonCrossRef.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", true, 1, null, 1));
        // person_id sits at key position 2, after transaction_id at 1, matching PRIMARY
        // KEY(transaction_id, person_id). Swapping the order in the CREATE statement would swap
        // these positions and fail the check.
        HashSet _foreignKeysTransactionPersonCrossRef = k_2.s(_columnsTransactionPersonCrossRef, "person_id", new TableInfo.Column("person_id", "TEXT", true, 2, null, 1), 1);
        // The on-delete action comes first in the arguments, so "CASCADE" here is ON DELETE
        // CASCADE and "NO ACTION" is ON UPDATE.
        _foreignKeysTransactionPersonCrossRef.add(new TableInfo.ForeignKey("transactions", "CASCADE", "NO ACTION",
                Arrays.asList("transaction_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesTransactionPersonCrossRef = new HashSet<>(1);
        // The expected index on (person_id, transaction_id) has the reverse order of the primary
        // key. That order is what lets lookups start from a person.
        _indicesTransactionPersonCrossRef.add(new TableInfo.Index("index_transaction_person_cross_ref_person_id_transaction_id", false,
                Arrays.asList("person_id", "transaction_id"), Arrays.asList("ASC", "ASC")));
        TableInfo _transactionPersonCrossRefTableInfo = new TableInfo("transaction_person_cross_ref", _columnsTransactionPersonCrossRef, _foreignKeysTransactionPersonCrossRef, _indicesTransactionPersonCrossRef);
        TableInfo _existingTransactionPersonCrossRefTableInfo = TableInfo.read(db, "transaction_person_cross_ref");
        if (!_transactionPersonCrossRefTableInfo.equals(_existingTransactionPersonCrossRefTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("transaction_person_cross_ref(app.yekan.data.local.entities.TransactionPersonCrossRef).\n Expected:\n",
                    _transactionPersonCrossRefTableInfo, "\n Found:\n", _existingTransactionPersonCrossRefTableInfo));
        }
        // sync_events holds fourteen columns. retry_count and sync_priority are non-null INTEGERs,
        // while last_sync_attempt, synced_at, last_error and server_id stay null until a sync
        // attempt fills them.
        HashMap<String, TableInfo.Column> _columnsSyncEvents = new HashMap<>(14);
        _columnsSyncEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSyncEvents.put("object_type", new TableInfo.Column("object_type", "TEXT", true, 0, null, 1));
        _columnsSyncEvents.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, 1));
        _columnsSyncEvents.put("operation", new TableInfo.Column("operation", "TEXT", true, 0, null, 1));
        _columnsSyncEvents.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsSyncEvents.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0, null, 1));
        _columnsSyncEvents.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, 1));
        _columnsSyncEvents.put("sync_priority", new TableInfo.Column("sync_priority", "INTEGER", true, 0, null, 1));
        _columnsSyncEvents.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, 1));
        _columnsSyncEvents.put("last_error", new TableInfo.Column("last_error", "TEXT", false, 0, null, 1));
        _columnsSyncEvents.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsSyncEvents.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        _columnsSyncEvents.put("last_sync_attempt", new TableInfo.Column("last_sync_attempt", "INTEGER", false, 0, null, 1));
        HashSet _foreignKeysSyncEvents = k_2.s(_columnsSyncEvents, "synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesSyncEvents = new HashSet<>(4);
        _indicesSyncEvents.add(new TableInfo.Index("index_sync_events_object_type_object_id", false,
                Arrays.asList("object_type", "object_id"), Arrays.asList("ASC", "ASC")));
        _indicesSyncEvents.add(new TableInfo.Index("index_sync_events_is_synced_sync_priority", false,
                Arrays.asList("is_synced", "sync_priority"), Arrays.asList("ASC", "ASC")));
        _indicesSyncEvents.add(new TableInfo.Index("index_sync_events_created_at", false, Arrays.asList("created_at"),
                Arrays.asList("ASC")));
        _indicesSyncEvents.add(new TableInfo.Index("index_sync_events_account_id", false, Arrays.asList("account_id"),
                Arrays.asList("ASC")));
        TableInfo _syncEventsTableInfo = new TableInfo("sync_events", _columnsSyncEvents, _foreignKeysSyncEvents, _indicesSyncEvents);
        TableInfo _existingSyncEventsTableInfo = TableInfo.read(db, "sync_events");
        if (!_syncEventsTableInfo.equals(_existingSyncEventsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("sync_events(app.yekan.data.local.entities.SyncEventEntity).\n Expected:\n", _syncEventsTableInfo,
                    "\n Found:\n", _existingSyncEventsTableInfo));
        }
        // attachments has thirteen columns, nearly all NOT NULL. local_path, account_id and
        // user_id are required, and only mime_type is nullable.
        HashMap<String, TableInfo.Column> _columnsAttachments = new HashMap<>(13);
        _columnsAttachments.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAttachments.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("model_id", new TableInfo.Column("model_id", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsAttachments.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        // created_at is expected as non-null TEXT, matching its CREATE statement. Most other
        // tables store created_at as INTEGER.
        _columnsAttachments.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        _columnsAttachments.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysAttachments = k_2.s(_columnsAttachments, "downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesAttachments = new HashSet<>(4);
        _indicesAttachments.add(new TableInfo.Index("index_attachments_model_model_id", false,
                Arrays.asList("model", "model_id"), Arrays.asList("ASC", "ASC")));
        _indicesAttachments.add(new TableInfo.Index("index_attachments_account_id", false, Arrays.asList("account_id"),
                Arrays.asList("ASC")));
        _indicesAttachments.add(new TableInfo.Index("index_attachments_user_id", false, Arrays.asList("user_id"),
                Arrays.asList("ASC")));
        _indicesAttachments.add(new TableInfo.Index("index_attachments_created_at", false, Arrays.asList("created_at"),
                Arrays.asList("ASC")));
        TableInfo _attachmentsTableInfo = new TableInfo("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
        TableInfo _existingAttachmentsTableInfo = TableInfo.read(db, "attachments");
        if (!_attachmentsTableInfo.equals(_existingAttachmentsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("attachments(app.yekan.data.local.entities.AttachmentEntity).\n Expected:\n", _attachmentsTableInfo,
                    "\n Found:\n", _existingAttachmentsTableInfo));
        }
        // obligations expects three indices. The composite one is ordered account_id, deleted_at,
        // issued_at, matching the CREATE INDEX statement.
        HashMap<String, TableInfo.Column> _columnsObligations = new HashMap<>(14);
        _columnsObligations.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsObligations.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, 1));
        _columnsObligations.put("person_id", new TableInfo.Column("person_id", "TEXT", true, 0, null, 1));
        _columnsObligations.put("direction", new TableInfo.Column("direction", "TEXT", true, 0, null, 1));
        _columnsObligations.put("original_amount", new TableInfo.Column("original_amount", "REAL", true, 0, null, 1));
        _columnsObligations.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 0, null, 1));
        _columnsObligations.put("issued_at", new TableInfo.Column("issued_at", "INTEGER", true, 0, null, 1));
        _columnsObligations.put("due_at", new TableInfo.Column("due_at", "INTEGER", false, 0, null, 1));
        _columnsObligations.put("calendar_reminder_enabled",
                new TableInfo.Column("calendar_reminder_enabled", "INTEGER", true, 0, null, 1));
        _columnsObligations.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsObligations.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsObligations.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsObligations.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysObligations = k_2.s(_columnsObligations, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesObligations = new HashSet<>(3);
        _indicesObligations.add(new TableInfo.Index("index_obligations_account_id_deleted_at_issued_at", false,
                Arrays.asList("account_id", "deleted_at", "issued_at"),
                Arrays.asList("ASC", "ASC", "ASC")));
        _indicesObligations.add(new TableInfo.Index("index_obligations_person_id", false, Arrays.asList("person_id"),
                Arrays.asList("ASC")));
        _indicesObligations.add(new TableInfo.Index("index_obligations_due_at", false, Arrays.asList("due_at"),
                Arrays.asList("ASC")));
        TableInfo _obligationsTableInfo = new TableInfo("obligations", _columnsObligations, _foreignKeysObligations, _indicesObligations);
        TableInfo _existingObligationsTableInfo = TableInfo.read(db, "obligations");
        if (!_obligationsTableInfo.equals(_existingObligationsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("obligations(app.yekan.data.local.entities.ObligationEntity).\n Expected:\n", _obligationsTableInfo,
                    "\n Found:\n", _existingObligationsTableInfo));
        }
        // obligation_settlements has eleven columns. Like wallet_sms_services, it passes 1 to
        // k_2.s and then adds its single foreign key.
        HashMap<String, TableInfo.Column> _columnsObligationSettlements = new HashMap<>(11);
        _columnsObligationSettlements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsObligationSettlements.put("obligation_id", new TableInfo.Column("obligation_id", "TEXT", true, 0, null, 1));
        _columnsObligationSettlements.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsObligationSettlements.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, 1));
        _columnsObligationSettlements.put("settled_at", new TableInfo.Column("settled_at", "INTEGER", true, 0, null, 1));
        _columnsObligationSettlements.put("wallet_id", new TableInfo.Column("wallet_id", "TEXT", false, 0, null, 1));
        _columnsObligationSettlements.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", false, 0, null, 1));
        _columnsObligationSettlements.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsObligationSettlements.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsObligationSettlements.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysObligationSettlements = k_2.s(_columnsObligationSettlements, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 1);
        // The foreign key runs from obligation_id to obligations.id with ON DELETE CASCADE and ON
        // UPDATE NO ACTION.
        _foreignKeysObligationSettlements.add(new TableInfo.ForeignKey("obligations", "CASCADE", "NO ACTION",
                Arrays.asList("obligation_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesObligationSettlements = new HashSet<>(3);
        _indicesObligationSettlements.add(new TableInfo.Index("index_obligation_settlements_obligation_id_deleted_at_settled_at", false,
                Arrays.asList("obligation_id", "deleted_at", "settled_at"),
                Arrays.asList("ASC", "ASC", "ASC")));
        _indicesObligationSettlements.add(new TableInfo.Index("index_obligation_settlements_transaction_id", false,
                Arrays.asList("transaction_id"), Arrays.asList("ASC")));
        _indicesObligationSettlements.add(new TableInfo.Index("index_obligation_settlements_wallet_id", false,
                Arrays.asList("wallet_id"), Arrays.asList("ASC")));
        TableInfo _obligationSettlementsTableInfo = new TableInfo("obligation_settlements", _columnsObligationSettlements, _foreignKeysObligationSettlements, _indicesObligationSettlements);
        TableInfo _existingObligationSettlementsTableInfo = TableInfo.read(db, "obligation_settlements");
        if (!_obligationSettlementsTableInfo.equals(_existingObligationSettlementsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("obligation_settlements(app.yekan.data.local.entities.ObligationSettlementEntity).\n Expected:\n",
                    _obligationSettlementsTableInfo, "\n Found:\n", _existingObligationSettlementsTableInfo));
        }
        // savings_goals stores target_amount as a non-null REAL, and target_date and completed_at
        // as nullable INTEGERs.
        HashMap<String, TableInfo.Column> _columnsSavingsGoals = new HashMap<>(13);
        _columnsSavingsGoals.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSavingsGoals.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, 1));
        _columnsSavingsGoals.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSavingsGoals.put("target_amount", new TableInfo.Column("target_amount", "REAL", true, 0, null, 1));
        _columnsSavingsGoals.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 0, null, 1));
        _columnsSavingsGoals.put("target_date", new TableInfo.Column("target_date", "INTEGER", false, 0, null, 1));
        _columnsSavingsGoals.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsSavingsGoals.put("cover_image_path", new TableInfo.Column("cover_image_path", "TEXT", false, 0, null, 1));
        _columnsSavingsGoals.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsSavingsGoals.put("completed_at", new TableInfo.Column("completed_at", "INTEGER", false, 0, null, 1));
        _columnsSavingsGoals.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsSavingsGoals.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSavingsGoals = k_2.s(_columnsSavingsGoals, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesSavingsGoals = new HashSet<>(2);
        _indicesSavingsGoals.add(new TableInfo.Index("index_savings_goals_account_id_deleted_at_status", false,
                Arrays.asList("account_id", "deleted_at", "status"),
                Arrays.asList("ASC", "ASC", "ASC")));
        _indicesSavingsGoals.add(new TableInfo.Index("index_savings_goals_target_date", false,
                Arrays.asList("target_date"), Arrays.asList("ASC")));
        TableInfo _savingsGoalsTableInfo = new TableInfo("savings_goals", _columnsSavingsGoals, _foreignKeysSavingsGoals, _indicesSavingsGoals);
        TableInfo _existingSavingsGoalsTableInfo = TableInfo.read(db, "savings_goals");
        if (!_savingsGoalsTableInfo.equals(_existingSavingsGoalsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("savings_goals(app.yekan.data.local.entities.SavingsGoalEntity).\n Expected:\n", _savingsGoalsTableInfo,
                    "\n Found:\n", _existingSavingsGoalsTableInfo));
        }
        // savings_goal_contributions has nine columns. goal_id is NOT NULL, so every contribution
        // must name a goal, and with foreign keys on, that goal must exist.
        HashMap<String, TableInfo.Column> _columnsSavingsGoalContributions = new HashMap<>(9);
        _columnsSavingsGoalContributions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSavingsGoalContributions.put("goal_id", new TableInfo.Column("goal_id", "TEXT", true, 0, null, 1));
        _columnsSavingsGoalContributions.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsSavingsGoalContributions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSavingsGoalContributions.put("contributed_at", new TableInfo.Column("contributed_at", "INTEGER", true, 0, null, 1));
        _columnsSavingsGoalContributions.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsSavingsGoalContributions.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsSavingsGoalContributions.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSavingsGoalContributions = k_2.s(_columnsSavingsGoalContributions, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 1);
        // The cascade runs from goal_id to savings_goals.id, so deleting a goal row removes its
        // contributions.
        _foreignKeysSavingsGoalContributions.add(new TableInfo.ForeignKey("savings_goals", "CASCADE", "NO ACTION",
                Arrays.asList("goal_id"), Arrays.asList("id")));
        HashSet<TableInfo.Index> _indicesSavingsGoalContributions = new HashSet<>(1);
        _indicesSavingsGoalContributions.add(new TableInfo.Index("index_savings_goal_contributions_goal_id_deleted_at_contributed_at", false,
                Arrays.asList("goal_id", "deleted_at", "contributed_at"),
                Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo _savingsGoalContributionsTableInfo = new TableInfo("savings_goal_contributions", _columnsSavingsGoalContributions, _foreignKeysSavingsGoalContributions, _indicesSavingsGoalContributions);
        TableInfo _existingSavingsGoalContributionsTableInfo = TableInfo.read(db, "savings_goal_contributions");
        if (!_savingsGoalContributionsTableInfo.equals(_existingSavingsGoalContributionsTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("savings_goal_contributions(app.yekan.data.local.entities.SavingsGoalContributionEntity).\n Expected:\n",
                    _savingsGoalContributionsTableInfo, "\n Found:\n", _existingSavingsGoalContributionsTableInfo));
        }
        // financial_reminders is the widest table after transactions, with seventeen columns.
        // amount and currency_id are nullable here, unlike the other money-holding tables.
        HashMap<String, TableInfo.Column> _columnsFinancialReminders = new HashMap<>(17);
        _columnsFinancialReminders.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFinancialReminders.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, 1));
        _columnsFinancialReminders.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsFinancialReminders.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsFinancialReminders.put("scheduled_at", new TableInfo.Column("scheduled_at", "INTEGER", true, 0, null, 1));
        _columnsFinancialReminders.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, 1));
        _columnsFinancialReminders.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, 1));
        _columnsFinancialReminders.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, 1));
        _columnsFinancialReminders.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", false, 0, null, 1));
        _columnsFinancialReminders.put("notification_enabled", new TableInfo.Column("notification_enabled", "INTEGER", true, 0, null, 1));
        // The default must be the quoted literal 'NOTIFICATION', exactly as written in the CREATE
        // statement.
        _columnsFinancialReminders.put("alert_type", new TableInfo.Column("alert_type", "TEXT", true, 0, "'NOTIFICATION'", 1));
        _columnsFinancialReminders.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsFinancialReminders.put("completed_at", new TableInfo.Column("completed_at", "INTEGER", false, 0, null, 1));
        _columnsFinancialReminders.put("local_notified_at", new TableInfo.Column("local_notified_at", "INTEGER", false, 0, null, 1));
        _columnsFinancialReminders.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsFinancialReminders.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysFinancialReminders = k_2.s(_columnsFinancialReminders, "deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1), 0);
        HashSet<TableInfo.Index> _indicesFinancialReminders = new HashSet<>(2);
        _indicesFinancialReminders.add(new TableInfo.Index("index_financial_reminders_account_id_deleted_at_scheduled_at", false,
                Arrays.asList("account_id", "deleted_at", "scheduled_at"),
                Arrays.asList("ASC", "ASC", "ASC")));
        _indicesFinancialReminders.add(new TableInfo.Index("index_financial_reminders_status", false, Arrays.asList("status"),
                Arrays.asList("ASC")));
        TableInfo _financialRemindersTableInfo = new TableInfo("financial_reminders", _columnsFinancialReminders, _foreignKeysFinancialReminders, _indicesFinancialReminders);
        TableInfo _existingFinancialRemindersTableInfo = TableInfo.read(db, "financial_reminders");
        if (!_financialRemindersTableInfo.equals(_existingFinancialRemindersTableInfo)) {
            return new RoomOpenHelper.ValidationResult(false,
                    k_2.n("financial_reminders(app.yekan.data.local.entities.FinancialReminderEntity).\n Expected:\n",
                    _financialRemindersTableInfo, "\n Found:\n", _existingFinancialRemindersTableInfo));
        }
        // This point is reached only when all 23 tables have matched their expected shape. The
        // null message signals that there is nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
