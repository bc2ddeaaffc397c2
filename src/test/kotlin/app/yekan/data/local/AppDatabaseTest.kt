/*
 * Checks, against an in-memory Room database, that a transaction written through the transaction
 * DAO reads back equal to what was written. It also checks that the transaction's tag and person
 * ids resolve through the tag and person DAOs, and that the per-person aggregate query counts the
 * transaction once even though its person list repeats the same id.
 */
package app.yekan.data.local

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.TagEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.models.TransactionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Room schema opens, and a transaction keeps its persons and tags through the DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    @Test fun transactionWithPersonsAndTagsRoundTrips() = runBlocking {
        // An in-memory database starts empty on each run and keeps nothing after close().
        // allowMainThreadQueries lifts Room's check against querying on the main thread, which is
        // where runBlocking runs these DAO calls here.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val tag = TagEntity(id = "t1", name = "food", accountId = "a1")
        val person = PersonEntity(id = "p1", full_name = "Sara", accountId = "a1")
        db.tagDao.insertTag(tag)
        db.personDao.insertPerson(person)
        // person_ids lists p1 twice. The equality check below shows that the list column keeps
        // both entries, while the aggregate further down must still count a single transaction.
        val tx = TransactionEntity(
            id = "x1", wallet_id = "w1", type = TransactionType.EXPENSE, amount = -50.0,
            transaction_date_timestamp = 1_000L, person_ids = listOf("p1", "p1"), tag_ids = listOf("t1"), accountId = "a1",
        )
        db.transactionDao.insertTransaction(tx)

        val read = db.transactionDao.getTransactionById("x1")!!
        assertEquals(tx, read)
        assertEquals(listOf(tag), db.tagDao.getTagsByIds(read.tag_ids!!))
        assertEquals(person, db.personDao.getPersonById(read.person_ids!!.first()))
        // The cross-ref table links the person once, so the aggregate counts one transaction.
        val rows = db.transactionDao.getPersonTransactionAggregates("p1").first()
        assertEquals(1, rows.single().transactionCount)
        // The stored amount is -50.0 but the expected total is 50.0, so the aggregate reports the
        // expense as a positive sum; the 0.0 delta demands an exact match.
        assertEquals(50.0, rows.single().totalAmount, 0.0)
        db.close()
    }
}
