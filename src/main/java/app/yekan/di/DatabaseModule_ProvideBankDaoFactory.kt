/*
 * Returns BankDao from UserDatabaseManager through a static provideBankDao that mirrors
 * DatabaseModule.provideBankDao and rejects a null result.
 */
package app.yekan.di

import app.yekan.data.local.dao.BankDao
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideBankDaoFactory : Factory<BankDao> {
  // Always throws; the DAO is obtained through provideBankDao.
  override fun get(): BankDao {
    throw NullPointerException()
  }

  companion object {
    @JvmStatic
    fun provideBankDao(databaseManager: UserDatabaseManager): BankDao {
      // The accessor AppDatabase::bankDao must match BankDao::class.java, and a null result is
      // rejected before it is returned.
      return Preconditions.checkNotNullFromProvides(
        databaseManager.getDao(BankDao::class.java, AppDatabase::bankDao)
      )
    }
  }
}
