/*
 * Obtains a CategoryDao from DatabaseModule for the given UserDatabaseManager through the static
 * provideCategoryDao. Nothing is cached, so each call asks the module again.
 */
package app.yekan.di

import app.yekan.data.local.dao.CategoryDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideCategoryDaoFactory : Factory<CategoryDao> {
  override fun get(): CategoryDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideCategoryDao(databaseManager: UserDatabaseManager): CategoryDao {
      // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
      // it returns the DAO unchanged.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideCategoryDao(databaseManager))
    }
  }
}
