/*
 * Hands out the FinancialReminderDao that DatabaseModule builds from a UserDatabaseManager. The
 * only logic is a static delegate plus a null check on the module's answer.
 */
package app.yekan.di

import app.yekan.data.local.dao.FinancialReminderDao
import app.yekan.data.local.database.UserDatabaseManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DatabaseModule_ProvideFinancialReminderDaoFactory : Factory<FinancialReminderDao> {
  override fun get(): FinancialReminderDao = throw NullPointerException()

  companion object {
    // @JvmStatic lets Java callers reach this method on the class itself rather than through the
    // Companion object.
    @JvmStatic
    fun provideFinancialReminderDao(
        databaseManager: UserDatabaseManager): FinancialReminderDao {
      // A null from provideFinancialReminderDao becomes a NullPointerException; a non-null DAO is
      // passed straight through.
      return Preconditions.checkNotNullFromProvides(DatabaseModule.provideFinancialReminderDao(databaseManager))
    }
  }
}
