/*
 * Returns the CurrencyDao that DatabaseModule derives from a UserDatabaseManager. The work runs
 * through the companion's static method, which delegates on every call and stores nothing.
 */
package app.yekan.di

import app.yekan.data.local.dao.CurrencyDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideCurrencyDaoFactory : Factory<CurrencyDao> {
  override fun get(): CurrencyDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideCurrencyDao(databaseManager: UserDatabaseManager): CurrencyDao {
      // The module's result is checked for null first; null raises NullPointerException, and any
      // other value is returned as is.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideCurrencyDao(databaseManager))
    }
  }
}
