/*
 * Produces the UserAccountDao for a UserDatabaseManager by delegating to DatabaseModule in a
 * static companion method. No instance is stored between calls.
 */
package app.yekan.di

import app.yekan.data.local.dao.UserAccountDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideUserAccountDaoFactory : Factory<UserAccountDao> {
  override fun get(): UserAccountDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideUserAccountDao(databaseManager: UserDatabaseManager): UserAccountDao {
      // If the module returns null, NullPointerException is thrown here; the caller never sees a
      // null DAO.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideUserAccountDao(databaseManager))
    }
  }
}
