/*
 * Retrieves the PermissionDao for a UserDatabaseManager by calling DatabaseModule from a static
 * companion method. Each call delegates afresh and stores nothing.
 */
package app.yekan.di

import app.yekan.data.local.dao.PermissionDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvidePermissionDaoFactory : Factory<PermissionDao> {
  override fun get(): PermissionDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun providePermissionDao(databaseManager: UserDatabaseManager): PermissionDao {
      // If DatabaseModule returns null, this throws NullPointerException instead of handing null
      // to the caller.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.providePermissionDao(databaseManager))
    }
  }
}
