/*
 * Passes a UserDatabaseManager to DatabaseModule.provideObligationDao and returns the resulting
 * ObligationDao. A null result is refused, and nothing is cached between calls.
 */
package app.yekan.di

import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideObligationDaoFactory : Factory<ObligationDao> {
  override fun get(): ObligationDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideObligationDao(databaseManager: UserDatabaseManager): ObligationDao {
      // Preconditions.checkNotNullFromProvides is the guard: it throws NullPointerException on
      // null and otherwise returns its argument.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideObligationDao(databaseManager))
    }
  }
}
