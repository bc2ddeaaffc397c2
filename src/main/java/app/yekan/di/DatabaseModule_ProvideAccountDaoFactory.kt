/*
 * A static provideAccountDao returns AccountDao from UserDatabaseManager through the same getDao
 * call as DatabaseModule.provideAccountDao, adding a null check on the result.
 */
package app.yekan.di

import app.yekan.data.local.dao.AccountDao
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
class DatabaseModule_ProvideAccountDaoFactory : Factory<AccountDao> {
  // Always throws; the DAO is obtained through provideAccountDao.
  override fun get(): AccountDao {
    throw NullPointerException()
  }

  companion object {
    @JvmStatic
    fun provideAccountDao(databaseManager: UserDatabaseManager): AccountDao {
      // checkNotNullFromProvides returns the DAO unchanged, or throws NullPointerException if
      // getDao handed back null.
      return Preconditions.checkNotNullFromProvides(
        databaseManager.getDao(AccountDao::class.java, AppDatabase::accountDao)
      )
    }
  }
}
