/*
 * Returns the TagDao that DatabaseModule produces from a UserDatabaseManager. The static method
 * delegates on every call and keeps no state.
 */
package app.yekan.di

import app.yekan.data.local.dao.TagDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideTagDaoFactory : Factory<TagDao> {
  override fun get(): TagDao = throw NullPointerException()

  companion object {
    @JvmStatic
    fun provideTagDao(databaseManager: UserDatabaseManager): TagDao {
      // A null from provideTagDao becomes a NullPointerException rather than a null return.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideTagDao(databaseManager))
    }
  }
}
