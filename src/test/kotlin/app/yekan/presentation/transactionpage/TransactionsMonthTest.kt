/*
 * Inserts four 2024 transactions into one wallet (three in May, one in June) and a receivable
 * obligation whose settlement points at t2. It builds TransactionsViewModel over the real
 * transaction repository, with an attachment proxy that returns empty flows. Once three month tabs
 * exist, it selects tabs by index and compares each page's day groups, their order, per-type sums
 * and settlement flag. Finally it turns the Persian-calendar preference off, waits for the first
 * tab to be named in the Gregorian calendar, and removes the key in a finally block so the setting
 * does not outlive the test.
 */
package app.yekan.presentation.transactionpage

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.yekan.ComponentApp
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import java.lang.reflect.Proxy
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** A month page lists only that month's transactions, grouped by day with the right daily totals; its tab names the Gregorian month in English outside fa. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class TransactionsMonthTest {
    @get:Rule val f = FinanceFixture()

    @Test fun monthPageListsOnlyItsMonthWithDailyTotals() {
        // This builds a local-time timestamp in 2024. GregorianCalendar months are zero-based,
        // hence month - 1. For example, at(5, 20, 9) is 20 May 2024 at 09:00.
        fun at(month: Int, day: Int, hour: Int) = GregorianCalendar(2024, month - 1, day, hour, 0).timeInMillis
        // Every row sits in wallet w1 under account a1 with no category. Amounts are given
        // positive, and type alone tells income from expense in the totals below.
        fun tx(id: String, type: TransactionType, amount: Double, date: Long) = TransactionEntity(
            id = id, wallet_id = "w1", category_id = null, type = type, amount = amount, transaction_date_timestamp = date, accountId = "a1",
        )
        runBlocking {
            f.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
            f.db.transactionDao.insertTransaction(tx("t1", TransactionType.EXPENSE, 30.0, at(5, 20, 9)))
            // t1 and t2 fall on the same day, 20 May, at 09:00 and 18:00. t3 is on 10 May and t4
            // on 15 June.
            f.db.transactionDao.insertTransaction(tx("t2", TransactionType.INCOME, 100.0, at(5, 20, 18)))
            f.db.transactionDao.insertTransaction(tx("t3", TransactionType.EXPENSE, 5.0, at(5, 10, 12)))
            f.db.transactionDao.insertTransaction(tx("t4", TransactionType.EXPENSE, 7.0, at(6, 15, 12)))
            // t2 is a receivable's settlement into the wallet.
            f.db.obligationDao.insertObligation(ObligationEntity("o1", "a1", "p1", "RECEIVABLE", 100.0, 1, at(5, 1, 9)))
            // The settlement's last field names t2, and its time equals t2's. This link is what
            // marks t2, and only t2, as a settlement transaction below.
            f.db.obligationDao.insertSettlement(ObligationSettlementEntity("s1", "o1", 100.0, "WALLET", at(5, 20, 18), "w1", "t2"))
        }
        val transactions = TransactionRepositoryImpl(f.db.transactionDao, f.db.walletDao, f.prefs, f.db.syncEventDao, f.api, f.network, f.guard)
        val currencies = CurrencyRepository(
            Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(CurrencyApiService::class.java), f.db.currencyDao, f.network, f.context,
        )
        // Any attachment query gets an empty list flow, so no row carries attachments.
        val attachments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAttachmentRepository::class.java)) { _, _, _ ->
            flowOf(emptyList<Any>())
        } as IAttachmentRepository
        val vm = f.held { TransactionsViewModel(transactions, f.db.walletDao, f.db.categoryDao, f.db.tagDao, f.db.personDao, f.db.obligationDao, currencies, attachments, f.prefs) }
        f.await { vm.uiState.value.monthTabs.size == 3 }

        // Tab 0 holds May. The expected order puts the later day first (20 May before 10 May), and
        // within a day the later time first (t2 at 18:00 before t1 at 09:00).
        vm.updateSelectedTab(0)
        val groups = vm.uiState.value.transactionGroups
        assertEquals(listOf(listOf("t2", "t1"), listOf("t3")), groups.map { g -> g.transactions.map { it.transaction.id } })
        // This sums the raw amounts of one type in group g. For example, group 0 gives 100.0
        // income from t2 and 30.0 expense from t1, each compared with zero tolerance.
        fun total(g: Int, type: TransactionType) = groups[g].transactions.filter { it.transaction.type == type }.sumOf { it.transaction.amount }
        assertEquals(100.0, total(0, TransactionType.INCOME), 0.0)
        assertEquals(30.0, total(0, TransactionType.EXPENSE), 0.0)
        assertEquals(5.0, total(1, TransactionType.EXPENSE), 0.0)
        assertEquals(listOf("t2"), groups.flatMap { g -> g.transactions.filter { it.isSettlementTransaction }.map { it.transaction.id } })

        vm.updateSelectedTab(1)
        // Tab 1 lists only t4, so the June row appears on no May page, and the May rows appear on
        // no June page.
        assertEquals(listOf("t4"), vm.uiState.value.transactionGroups.flatMap { g -> g.transactions.map { it.transaction.id } })

        // With the Gregorian calendar, in English (the test's locale), the first tab is May 2024.
        val persian = booleanPreferencesKey("calendar_type_persian")
        // The key's name must match the one the preferences read. Writing false switches the month
        // names from the Persian calendar to the Gregorian one.
        runBlocking { f.prefs.dataStore.edit { it[persian] = false } }
        // The wait sits in try so that the finally block removes the key even when the wait times
        // out.
        try {
            f.await { vm.uiState.value.monthTabs.firstOrNull()?.displayName == "May 2024" }
        } finally {
            runBlocking { f.prefs.dataStore.edit { it.remove(persian) } }
        }
    }
}
