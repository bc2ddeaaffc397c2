/*
 * Checks the path from an incoming SMS broadcast to a pending transaction and its notification.
 * The test builds an SMS repository over an in-memory database and sets `ComponentApp.component`
 * to an object that returns that repository for the receiver's entry point. It then inserts wallet
 * w1 and links a sender to it before sending SMS_RECEIVED with a PDU built by `deliverPdu`. After
 * the main looper runs, it polls the DAO for the temporary transaction and the notification
 * manager for a notice. That notice's intent must lead to the pending list route.
 */
package app.yekan.services

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.ComponentApp
import app.yekan.MainActivity
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.repository.SmsTransactionRepository
import app.yekan.presentation.main.MainDestinations
import app.yekan.utils.AndroidSmsParserAdapter
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A bank SMS broadcast from a sender linked to a wallet becomes a temporary transaction. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class SmsBroadcastReceiverTest {
    @Test fun linkedSenderSmsBecomesTemporaryTransaction() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // RECEIVE_SMS is granted before the broadcast, so the receiving path runs with the
        // permission held.
        shadowOf(context).grantPermissions(Manifest.permission.RECEIVE_SMS)
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val repository = SmsTransactionRepository(context, db.walletSmsServiceDao, db.walletDao, db.transactionDao, AndroidSmsParserAdapter(context))
        // The object also implements GeneratedComponent, and it hands out the repository built
        // above. Whatever the broadcast writes through it therefore lands in the database queried
        // below.
        ComponentApp.component = object : SmsBroadcastReceiver.SmsBroadcastReceiverEntryPoint, GeneratedComponent {
            override fun getRepository() = repository
        }
        // The wallet row must exist before a sender can be assigned to its id.
        db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Card", walletTypeId = 1, currencyId = 1, accountId = "a1"))
        repository.assignSmsServiceToWallet("w1", "+989120000000").getOrThrow()

        // The sender is given without "+"; `deliverPdu` encodes it as an international number.
        context.sendBroadcast(
            Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", arrayOf<Any>(deliverPdu("989120000000", "Sample Bank: Purchase of 350,000 Rials")))
                .putExtra("format", "3gpp")
        )
        // Running the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle()

        // Up to 50 polls 100 ms apart (about 5 s), since the transaction may be written after
        // `idle` returns.
        var pending = emptyList<app.yekan.data.local.entities.TransactionEntity>()
        for (i in 0 until 50) {
            pending = db.transactionDao.getTemporaryTransactions().first()
            if (pending.isNotEmpty()) break
            Thread.sleep(100)
        }
        // `single()` also checks that exactly one pending row was made.
        assertEquals("w1", pending.single().wallet_id)
        // The purchase of 350,000 is stored as an expense of -350000.0.
        assertEquals(-350_000.0, pending.single().amount, 0.0)
        // Its notice opens the pending list.
        val notices = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Waits up to about 5 s for the notice; the following `single()` fails if there are none
        // or more than one.
        for (i in 0 until 50) if (notices.allNotifications.isEmpty()) Thread.sleep(100)
        // The shadow's `savedIntent` is the Intent the PendingIntent was made from.
        val open = shadowOf(notices.allNotifications.single().contentIntent).savedIntent
        assertEquals(MainDestinations.TempTransactions.route, open.getStringExtra(MainActivity.EXTRA_NAVIGATE_TO))
    }

    /** A GSM SMS-DELIVER PDU from an international number, its text in UCS-2. */
    private fun deliverPdu(sender: String, text: String): ByteArray {
        // Odd-length numbers are padded with F, then each digit pair is swapped: "989120000000"
        // becomes "891902000000".
        val digits = (if (sender.length % 2 == 1) sender + "F" else sender).chunked(2).map { "${it[1]}${it[0]}" }.joinToString("")
        val body = text.toByteArray(Charsets.UTF_16BE)
        // The first length byte counts digits, not bytes: 12 digits give "0C".
        val hex = "00" + "04" + "%02X".format(sender.length) + "91" + digits + "00" + "08" +
            "62101010000000" + "%02X".format(body.size)
        // The text length is written as one byte, so the UTF-16BE body must stay within 255 bytes.
        // The 38-character sample takes 76 bytes, written as "4C".
        return hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + body
    }
}
