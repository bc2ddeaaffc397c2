/*
 * Fetches the SyncEventDao for a UserDatabaseManager from DatabaseModule through a static
 * companion method. Each call delegates again and nothing is held.
 */
package app.yekan.di

import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideSyncEventDaoFactory : Factory<SyncEventDao> {
  override fun get(): SyncEventDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideSyncEventDao(databaseManager: UserDatabaseManager): SyncEventDao {
      // Throws NullPointerException when the module yields null; otherwise it returns the DAO
      // untouched.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideSyncEventDao(databaseManager))
    }
  }
}
