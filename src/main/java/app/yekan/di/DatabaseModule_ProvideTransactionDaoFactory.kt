/*
 * Asks DatabaseModule for the TransactionDao of a UserDatabaseManager and returns it after a null
 * check. The static method caches nothing, so repeated calls delegate each time.
 */
package app.yekan.di

import app.yekan.data.local.dao.TransactionDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideTransactionDaoFactory : Factory<TransactionDao> {
  override fun get(): TransactionDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideTransactionDao(databaseManager: UserDatabaseManager): TransactionDao {
      // checkNotNullFromProvides throws NullPointerException on a null module result and passes
      // any non-null DAO through.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideTransactionDao(databaseManager))
    }
  }
}
