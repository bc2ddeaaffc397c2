/*
 * Returns the WalletDao that DatabaseModule builds from a UserDatabaseManager. The static
 * companion method simply delegates and keeps no state.
 */
package app.yekan.di

import app.yekan.data.local.dao.WalletDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideWalletDaoFactory : Factory<WalletDao> {
  override fun get(): WalletDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideWalletDao(databaseManager: UserDatabaseManager): WalletDao {
      // A null WalletDao from the module ends in NullPointerException here instead of propagating.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideWalletDao(databaseManager))
    }
  }
}
