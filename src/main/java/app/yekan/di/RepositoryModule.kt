/*
 * Tells Hilt which concrete class backs each repository interface in the syncable package, inside
 * the application-wide SingletonComponent. Each abstract @Binds method takes the implementation as
 * its parameter and returns the interface, so Dagger aliases one type to the other without a
 * method body. The implementation must itself be injectable, since @Binds only redirects requests
 * to it. Because every binding is also @Singleton, all injection points share one instance of each
 * implementation for the life of the component.
 */
package app.yekan.di

import app.yekan.data.repository.syncable.AccountRepositoryImpl
import app.yekan.data.repository.syncable.AttachmentRepositoryImpl
import app.yekan.data.repository.syncable.CategoryRepositoryImpl
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.FinancialReminderSyncRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.IFinancialReminderSyncRepository
import app.yekan.data.repository.syncable.IObligationSettlementSyncRepository
import app.yekan.data.repository.syncable.IObligationSyncRepository
import app.yekan.data.repository.syncable.IPersonRepository
import app.yekan.data.repository.syncable.ISavingsGoalContributionSyncRepository
import app.yekan.data.repository.syncable.ISavingsGoalSyncRepository
import app.yekan.data.repository.syncable.ITagRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.data.repository.syncable.ObligationSettlementSyncRepository
import app.yekan.data.repository.syncable.ObligationSyncRepository
import app.yekan.data.repository.syncable.PersonRepositoryImpl
import app.yekan.data.repository.syncable.SavingsGoalContributionSyncRepository
import app.yekan.data.repository.syncable.SavingsGoalSyncRepository
import app.yekan.data.repository.syncable.TagRepositoryImpl
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.data.repository.syncable.WalletRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Every request for IAccountRepository resolves to the same AccountRepositoryImpl instance. A
     * second binding for this interface elsewhere in the graph would be a duplicate-binding error
     * at build time.
     */
    @Binds
    @Singleton
    abstract fun bindAccountRepository(impl: AccountRepositoryImpl): IAccountRepository

    @Binds
    @Singleton
    abstract fun bindAttachmentRepository(impl: AttachmentRepositoryImpl): IAttachmentRepository

    @Binds
    @Singleton
    abstract fun bindCategoryRepository(impl: CategoryRepositoryImpl): ICategoryRepository

    /**
     * These concrete classes lack the Impl suffix; only the parameter type decides which class
     * backs the interface.
     */
    @Binds
    @Singleton
    abstract fun bindFinancialReminderSyncRepository(impl: FinancialReminderSyncRepository): IFinancialReminderSyncRepository

    @Binds
    @Singleton
    abstract fun bindObligationSettlementSyncRepository(impl: ObligationSettlementSyncRepository): IObligationSettlementSyncRepository

    @Binds
    @Singleton
    abstract fun bindObligationSyncRepository(impl: ObligationSyncRepository): IObligationSyncRepository

    @Binds
    @Singleton
    abstract fun bindPersonRepository(impl: PersonRepositoryImpl): IPersonRepository

    @Binds
    @Singleton
    abstract fun bindSavingsGoalContributionSyncRepository(impl: SavingsGoalContributionSyncRepository): ISavingsGoalContributionSyncRepository

    @Binds
    @Singleton
    abstract fun bindSavingsGoalSyncRepository(impl: SavingsGoalSyncRepository): ISavingsGoalSyncRepository

    @Binds
    @Singleton
    abstract fun bindTagRepository(impl: TagRepositoryImpl): ITagRepository

    @Binds
    @Singleton
    abstract fun bindTransactionRepository(impl: TransactionRepositoryImpl): ITransactionRepository

    @Binds
    @Singleton
    abstract fun bindWalletRepository(impl: WalletRepositoryImpl): IWalletRepository
}
