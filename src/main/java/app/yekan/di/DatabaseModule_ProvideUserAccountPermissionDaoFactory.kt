/*
 * Delivers the UserAccountPermissionDao that DatabaseModule derives from a UserDatabaseManager. A
 * static method does the delegation, checks the result for null and keeps nothing between calls.
 */
package app.yekan.di

import app.yekan.data.local.dao.UserAccountPermissionDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideUserAccountPermissionDaoFactory : Factory<UserAccountPermissionDao> {
  override fun get(): UserAccountPermissionDao = throw NullPointerException()

  companion object {
    // @JvmStatic exposes the method as a static member of the class itself, so Java code can call
    // it without going through Companion.
    @JvmStatic
    fun provideUserAccountPermissionDao(
        databaseManager: UserDatabaseManager): UserAccountPermissionDao {
      // A null result raises NullPointerException; otherwise the DAO is returned unchanged.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideUserAccountPermissionDao(databaseManager))
    }
  }
}
