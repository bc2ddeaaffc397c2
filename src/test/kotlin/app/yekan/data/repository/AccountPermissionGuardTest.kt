/*
 * Gives user u1 two permissions on account a2 (owned by u2) in FinanceFixture's database, then
 * asks the fixture's guard about actions that map onto those grants. requirePermission returns
 * normally when an action is allowed and throws SecurityException when it is not.
 */
package app.yekan.data.repository

import android.app.Application
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.PermissionEntity
import app.yekan.data.local.entities.UserAccountPermissionEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A collaborator who may view attachments may download them; reminders are checked as transactions, as the server grants them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountPermissionGuardTest {
    @get:Rule val f = FinanceFixture()

    @Test fun downloadsNeedViewAndRemindersCountAsTransactions() = runBlocking {
        f.db.accountDao.insertAccount(AccountEntity(id = "a2", name = "Shared", owner_id = "u2"))
        f.db.permissionDao.insertPermissions(listOf(PermissionEntity("1", "view attachment", "Attachment"), PermissionEntity("2", "delete transaction", "Transaction")))
        f.db.userAccountPermissionDao.insertUserAccountPermissions(listOf("1", "2").map { UserAccountPermissionEntity("g$it", "u1", "a2", it) })
        // Only "view attachment" is granted, yet download passes, so a download is checked against
        // view.
        f.guard.requirePermission("a2", "download", "Attachment")
        // A reminder delete passes on the "delete transaction" grant alone.
        f.guard.requirePermission("a2", "delete", "FinancialReminder")
        // No "update transaction" grant exists, so updating a reminder is refused.
        assertThrows(SecurityException::class.java) { runBlocking { f.guard.requirePermission("a2", "update", "FinancialReminder") } }
        // Ending on Unit makes the runBlocking block return Unit instead of the exception that
        // assertThrows returns.
        Unit
    }
}
