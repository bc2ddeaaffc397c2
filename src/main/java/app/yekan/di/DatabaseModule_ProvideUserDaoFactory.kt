/*
 * Gets the UserDao for a UserDatabaseManager from DatabaseModule through a static companion
 * method. It delegates afresh on each call and stores nothing.
 */
package app.yekan.di

import app.yekan.data.local.dao.UserDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideUserDaoFactory : Factory<UserDao> {
  override fun get(): UserDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideUserDao(databaseManager: UserDatabaseManager): UserDao {
      // The module's value is null-checked: null throws NullPointerException, and anything else is
      // returned as is.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideUserDao(databaseManager))
    }
  }
}
