/*
 * Supplies the app's Room data-access objects to Hilt from two sources. A singleton
 * UserDatabaseManager, built on the application context, hands out every AppDatabase DAO. A
 * separately built HttpLogDatabase supplies only HttpLogDao. The manager and the log database are
 * each created once per application component. The DAO providers carry no scope, so each injection
 * asks the manager again rather than caching a DAO here.
 */
package app.yekan.di

import android.content.Context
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
import app.yekan.data.local.dao.HttpLogDao
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.HttpLogDatabase
import app.yekan.data.local.database.UserDatabaseManager
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Database module for Hilt.
 *
 * DAOs are obtained through UserDatabaseManager.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    @Singleton
    fun provideUserDatabaseManager(@ApplicationContext context: Context): UserDatabaseManager =
        UserDatabaseManager(context)

    @Provides
    @Singleton
    fun provideHttpLogDatabase(@ApplicationContext context: Context): HttpLogDatabase =
        Room.databaseBuilder(context, HttpLogDatabase::class.java, "http_logs.db").build()

    /**
     * Unscoped, so each request reads httpLogDao again, but always from the one shared
     * HttpLogDatabase, so every log DAO points at the same file.
     */
    @Provides
    fun provideHttpLogDao(database: HttpLogDatabase): HttpLogDao = database.httpLogDao

    /**
     * Like every provider below, this passes a DAO class together with the matching AppDatabase
     * accessor reference to getDao and returns the result unchanged. With no scope annotation,
     * Hilt calls the method anew for each injection, so the DAO is whatever the manager yields at
     * that moment.
     */
    @Provides
    fun provideAccountDao(databaseManager: UserDatabaseManager): AccountDao =
        databaseManager.getDao(AccountDao::class.java, AppDatabase::accountDao)

    @Provides
    fun provideAttachmentDao(databaseManager: UserDatabaseManager): AttachmentDao =
        databaseManager.getDao(AttachmentDao::class.java, AppDatabase::attachmentDao)

    @Provides
    fun provideBankDao(databaseManager: UserDatabaseManager): BankDao =
        databaseManager.getDao(BankDao::class.java, AppDatabase::bankDao)

    @Provides
    fun provideCategoryDao(databaseManager: UserDatabaseManager): CategoryDao =
        databaseManager.getDao(CategoryDao::class.java, AppDatabase::categoryDao)

    @Provides
    fun provideConfigDao(databaseManager: UserDatabaseManager): ConfigDao =
        databaseManager.getDao(ConfigDao::class.java, AppDatabase::configDao)

    @Provides
    fun provideCurrencyDao(databaseManager: UserDatabaseManager): CurrencyDao =
        databaseManager.getDao(CurrencyDao::class.java, AppDatabase::currencyDao)

    @Provides
    fun provideFinancialReminderDao(databaseManager: UserDatabaseManager): FinancialReminderDao =
        databaseManager.getDao(FinancialReminderDao::class.java, AppDatabase::financialReminderDao)

    @Provides
    fun provideObligationDao(databaseManager: UserDatabaseManager): ObligationDao =
        databaseManager.getDao(ObligationDao::class.java, AppDatabase::obligationDao)

    @Provides
    fun providePermissionDao(databaseManager: UserDatabaseManager): PermissionDao =
        databaseManager.getDao(PermissionDao::class.java, AppDatabase::permissionDao)

    @Provides
    fun providePersonDao(databaseManager: UserDatabaseManager): PersonDao =
        databaseManager.getDao(PersonDao::class.java, AppDatabase::personDao)

    @Provides
    fun provideSavingsGoalDao(databaseManager: UserDatabaseManager): SavingsGoalDao =
        databaseManager.getDao(SavingsGoalDao::class.java, AppDatabase::savingsGoalDao)

    @Provides
    fun provideSyncEventDao(databaseManager: UserDatabaseManager): SyncEventDao =
        databaseManager.getDao(SyncEventDao::class.java, AppDatabase::syncEventDao)

    @Provides
    fun provideTagDao(databaseManager: UserDatabaseManager): TagDao =
        databaseManager.getDao(TagDao::class.java, AppDatabase::tagDao)

    @Provides
    fun provideTransactionDao(databaseManager: UserDatabaseManager): TransactionDao =
        databaseManager.getDao(TransactionDao::class.java, AppDatabase::transactionDao)

    /**
     * UserAccountDao and UserAccountPermissionDao resolve through separate accessors, so each is
     * looked up on its own even when both are injected into one class.
     */
    @Provides
    fun provideUserAccountDao(databaseManager: UserDatabaseManager): UserAccountDao =
        databaseManager.getDao(UserAccountDao::class.java, AppDatabase::userAccountDao)

    @Provides
    fun provideUserAccountPermissionDao(databaseManager: UserDatabaseManager): UserAccountPermissionDao =
        databaseManager.getDao(UserAccountPermissionDao::class.java, AppDatabase::userAccountPermissionDao)

    @Provides
    fun provideUserDao(databaseManager: UserDatabaseManager): UserDao =
        databaseManager.getDao(UserDao::class.java, AppDatabase::userDao)

    @Provides
    fun provideWalletDao(databaseManager: UserDatabaseManager): WalletDao =
        databaseManager.getDao(WalletDao::class.java, AppDatabase::walletDao)

    @Provides
    fun provideWalletSmsServiceDao(databaseManager: UserDatabaseManager): WalletSmsServiceDao =
        databaseManager.getDao(WalletSmsServiceDao::class.java, AppDatabase::walletSmsServiceDao)

    /**
     * A DAO added to AppDatabase can be injected only after a provider of this form is added here,
     * and its class token and accessor must name the same DAO type.
     */
    @Provides
    fun provideWalletTypeDao(databaseManager: UserDatabaseManager): WalletTypeDao =
        databaseManager.getDao(WalletTypeDao::class.java, AppDatabase::walletTypeDao)
}
