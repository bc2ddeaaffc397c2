/*
 * Builds an account "a1" holding one wallet, one category, a 5.0 expense and a two-leg transfer in
 * the user's database. It exports every section to a file, makes the empty account "a2" the active
 * one and imports that file back. The Hilt entry point hands the test the same preferences and
 * database manager that the app's code reads. The checks then read a2's new rows and confirm that
 * a1 still holds its own three transactions.
 */
package app.yekan.presentation.importexport

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.yekan.YekanApplication
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.data.models.User
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An account exported to a portable file imports back into an empty account with its rows. */
@RunWith(RobolectricTestRunner::class)
class PortableDataManagerTest {
    @Test fun exportedAccountImportsIntoAnEmptyAccount() = runBlocking<Unit> {
        val app = ApplicationProvider.getApplicationContext<YekanApplication>()
        val deps = EntryPointAccessors.fromApplication(app, PortableDataManager.Dependencies::class.java)
        // The session is stored before the database is looked up on the next line, so that lookup
        // runs with u1 signed in.
        deps.userPreferences().saveAuthenticatedSession(User(id = "u1"), "token", "a1", isNewRegistration = true)
        val db = deps.userDatabaseManager().currentDatabase()
        db.accountDao.insertAccount(AccountEntity(id = "a1", name = "Main", owner_id = "u1"))
        db.accountDao.insertAccount(AccountEntity(id = "a2", name = "Empty", owner_id = "u1"))
        db.walletDao.insertWallet(WalletEntity("w1", "Cash", 1, 1, accountId = "a1"))
        db.categoryDao.insertCategory(CategoryEntity("c1", "Food", type = CategoryType.EXPENSE, accountId = "a1"))
        db.transactionDao.insertTransaction(TransactionEntity("t1", "w1", "c1", TransactionType.EXPENSE, 5.0, accountId = "a1"))
        // The legs -3.0 and 3.0 share group g1 and cancel out, so the wallet's expected balance
        // after import comes only from the expense: 5 - 3 + 3 = 5.
        for ((id, amount) in listOf("t2" to -3.0, "t3" to 3.0)) {
            db.transactionDao.insertTransaction(TransactionEntity(id, "w1", null, TransactionType.TRANSFER, amount, transferGroupId = "g1", accountId = "a1"))
        }

        val manager = PortableDataManager(app)
        // The export returns a file, which is read back below through a file Uri, the same way a
        // picked document would be.
        val file = manager.export(PortableDataSection.allSections.toSet())
        // Switching the active account between export and import is what sends the imported rows
        // into a2.
        deps.userPreferences().saveActiveAccountId("a2")
        manager.import(manager.prepareImport(Uri.fromFile(file)))

        // single() fails if the import made no wallet in a2 or more than one.
        val wallet = db.walletDao.getAllAccountWallets("a2").first().single()
        val category = db.categoryDao.getAllAccountCategories("a2").first().single()
        val imported = db.transactionDao.getTransactionsByAccountId("a2").first()
        val tx = imported.single { it.type == TransactionType.EXPENSE }
        // The imported transfer's two legs are a pair of their own, apart from the exported one's.
        val group = imported.filter { it.type == TransactionType.TRANSFER }.map { it.transferGroupId }.distinct().single()!!
        // Exactly two rows means the imported legs got a fresh group: had they kept g1, this query
        // would also find a1's two legs and return four.
        assertEquals(2, db.transactionDao.getTransactionsByTransferGroupId(group).size)
        assertEquals("Cash", wallet.name)
        assertEquals(5.0, wallet.cachedBalance, 0.0) // its imported transactions' sum
        assertEquals("Food", category.name)
        // The imported expense must point at a2's new wallet and category and keep its 5.0 amount.
        assertEquals(listOf(wallet.id, category.id, 5.0), listOf(tx.wallet_id, tx.category_id, tx.amount))
        // The expense and the two transfer legs give a1 three rows, so the import neither moved
        // nor removed them.
        assertEquals(3, db.transactionDao.getTransactionsByAccountId("a1").first().size)
    }
}
