/*
 * Supplies a SavingsGoalDao for a given UserDatabaseManager by calling
 * DatabaseModule.provideSavingsGoalDao. The static companion method delegates each time and caches
 * nothing.
 */
package app.yekan.di

import app.yekan.data.local.dao.SavingsGoalDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideSavingsGoalDaoFactory : Factory<SavingsGoalDao> {
  override fun get(): SavingsGoalDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideSavingsGoalDao(databaseManager: UserDatabaseManager): SavingsGoalDao {
      // The null check turns a null module result into NullPointerException, so callers always get
      // a usable DAO or an exception.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideSavingsGoalDao(databaseManager))
    }
  }
}
