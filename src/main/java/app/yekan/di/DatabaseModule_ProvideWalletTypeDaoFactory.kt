/*
 * Supplies the WalletTypeDao for a given UserDatabaseManager by delegating to DatabaseModule in a
 * static companion method. Each call asks the module again.
 */
package app.yekan.di

import app.yekan.data.local.dao.WalletTypeDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideWalletTypeDaoFactory : Factory<WalletTypeDao> {
  override fun get(): WalletTypeDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideWalletTypeDao(databaseManager: UserDatabaseManager): WalletTypeDao {
      // Null from the module becomes a NullPointerException; a non-null DAO is returned directly
      // to the caller.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideWalletTypeDao(databaseManager))
    }
  }
}
