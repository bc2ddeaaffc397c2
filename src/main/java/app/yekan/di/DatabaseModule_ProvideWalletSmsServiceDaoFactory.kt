/*
 * Obtains the WalletSmsServiceDao for a UserDatabaseManager by calling
 * DatabaseModule.provideWalletSmsServiceDao from a static method. The result is null-checked and
 * never cached.
 */
package app.yekan.di

import app.yekan.data.local.dao.WalletSmsServiceDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideWalletSmsServiceDaoFactory : Factory<WalletSmsServiceDao> {
  override fun get(): WalletSmsServiceDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideWalletSmsServiceDao(databaseManager: UserDatabaseManager): WalletSmsServiceDao {
      // checkNotNullFromProvides throws NullPointerException if the module gave null, and returns
      // the DAO unchanged otherwise.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideWalletSmsServiceDao(databaseManager))
    }
  }
}
