/*
 * Gets the PersonDao tied to a UserDatabaseManager by delegating to DatabaseModule in a static
 * method. The call holds no state of its own.
 */
package app.yekan.di

import app.yekan.data.local.dao.PersonDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvidePersonDaoFactory : Factory<PersonDao> {
  override fun get(): PersonDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun providePersonDao(databaseManager: UserDatabaseManager): PersonDao {
      // A null DAO from the module raises NullPointerException here; any other value is returned
      // directly.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.providePersonDao(databaseManager))
    }
  }
}
