/*
 * The companion's provideAttachmentDao repeats DatabaseModule's getDao lookup for AttachmentDao
 * and rejects a null result before returning it.
 */
package app.yekan.di

import app.yekan.data.local.dao.AttachmentDao
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideAttachmentDaoFactory : Factory<AttachmentDao> {
  // Always throws; the DAO is obtained through provideAttachmentDao.
  override fun get(): AttachmentDao {
    throw NullPointerException()
  }

  companion object {
    @JvmStatic
    fun provideAttachmentDao(databaseManager: UserDatabaseManager): AttachmentDao {
      // A null from getDao becomes a NullPointerException here instead of reaching the code that
      // injects the DAO.
      return Preconditions.checkNotNullFromProvides(
        databaseManager.getDao(AttachmentDao::class.java, AppDatabase::attachmentDao)
      )
    }
  }
}
