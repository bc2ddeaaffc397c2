/*
 * Offers a static access point that asks DatabaseModule for the ConfigDao of the supplied
 * UserDatabaseManager and hands it back. No instance is kept between calls.
 */
package app.yekan.di

import app.yekan.data.local.dao.ConfigDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideConfigDaoFactory : Factory<ConfigDao> {
  override fun get(): ConfigDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideConfigDao(databaseManager: UserDatabaseManager): ConfigDao {
      // A null result from the module ends in NullPointerException here, so it never reaches the
      // caller.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideConfigDao(databaseManager))
    }
  }
}
