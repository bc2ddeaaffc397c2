/*
 * Drives the obligations feature through its screens under Robolectric, with a real
 * ObligationRepository over the fixture's database behind an ObligationsViewModel. The first test
 * fills the create form and waits for the record. It then opens the detail screen in the form's
 * place and records a partial settlement from a wallet through the settlement sheet and its
 * calculator. It checks the remaining amount, the next sheet's starting amount and the wallet's
 * transaction count. The second test seeds a debt and three settlements straight through the
 * repository, then checks the list's open count. Both tests share the fixture f (database,
 * accounts, network, context) and its view model store.
 */
package app.yekan.presentation.obligations

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.yekan.ComponentApp
import app.yekan.FinanceFixture
import app.yekan.tapCalculator
import app.yekan.R
import app.yekan.data.local.entities.CurrencyEntity
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.preferences.FileSizeManager
import app.yekan.data.repository.obligations.ObligationDirection
import app.yekan.data.repository.obligations.ObligationRepository
import app.yekan.data.repository.obligations.SettlementMethod
import app.yekan.data.repository.syncable.FinancialReminderSyncRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.ObligationSettlementSyncRepository
import app.yekan.data.repository.syncable.ObligationSyncRepository
import app.yekan.data.repository.syncable.PersonRepositoryImpl
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.data.repository.syncable.WalletRepositoryImpl
import app.yekan.notifications.FinancialReminderScheduler
import app.yekan.presentation.main.NetworkViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint
import dagger.hilt.internal.GeneratedComponent
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the screens: the add screen's debt form creates an obligation, and a partial settlement leaves the rest owed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "w360dp-h1000dp")
class ObligationScreensTest {
    /**
     * The fixture supplies the database, preferences, API, network, guard, accounts and context
     * that the repositories below are built from.
     */
    @get:Rule val f = FinanceFixture()
    @get:Rule val compose = createComposeRule()

    /**
     * Built lazily, on first use inside a test, so it reads the fixture only after the rules have
     * started.
     */
    private val repository by lazy {
        // This one transaction repository instance goes both into the wallet repository and
        // straight into ObligationRepository.
        val transactions = TransactionRepositoryImpl(f.db.transactionDao, f.db.walletDao, f.prefs, f.db.syncEventDao, f.api, f.network, f.guard)
        // The same scheduler is handed to ObligationRepository and to the reminder sync
        // repository.
        val scheduler = FinancialReminderScheduler(f.context)
        ObligationRepository(
            f.db.obligationDao, f.accounts,
            PersonRepositoryImpl(f.db.personDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            WalletRepositoryImpl(f.db.walletDao, f.db.transactionDao, f.db.walletSmsServiceDao, f.accounts, transactions, f.db.syncEventDao, f.api, f.network, f.guard, f.context),
            f.db.currencyDao, transactions,
            ObligationSyncRepository(f.db.obligationDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            ObligationSettlementSyncRepository(f.db.obligationDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            f.guard, f.db.financialReminderDao, scheduler,
            FinancialReminderSyncRepository(f.db.financialReminderDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard, scheduler),
            f.context,
        )
    }
    /** No files anywhere: a settlement's (which its card reads) are none. */
    private val attachments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAttachmentRepository::class.java)) { _, method, _ ->
        if (method.name == "uploadAttachment") emptyList<Any>() else emptyFlow<Any>()
    } as IAttachmentRepository

    /**
     * The first settlement is 33.37 of 100.1, so 66.73 should remain. The same figure should then
     * open the next settlement sheet, and exactly one transaction should sit on the paying wallet.
     */
    @Test fun obligationCreatedInFormAndPartlySettled() {
        // The settlement sheet's file picker reports through the app's snackbar; the detail hosts the app's sheets.
        val sheets = YekanBottomSheetManager()
        // The replacement component implements only the two entry points. It returns a fresh
        // snackbar manager on each call, but the single sheets instance, so the detail screen's
        // sheets all go through one manager.
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, YekanBottomSheetManagerEntryPoint, GeneratedComponent {
            override fun snackbarManager() = YekanSnackbarManager()
            override fun getBottomSheetManager() = sheets
        }
        // In dollars, which the form offers first in English and whose cents the settlement's calculator takes.
        runBlocking {
            // Its first argument, 2, is the currency id that the wallet below refers to.
            f.db.currencyDao.insertCurrency(CurrencyEntity(2, "US Dollar", "$", null, null, null, "USD", 2, "Cent", false))
            // Sara is the person the form lists and the test taps; she belongs to account a1, like
            // the wallet.
            f.db.personDao.insertPerson(PersonEntity(id = "p1", full_name = "Sara", accountId = "a1"))
            // Cash is in currency 2. It is the wallet the settlement pays from, and its
            // transactions are counted at the end.
            f.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 2, accountId = "a1", owner_id = "u1"))
        }
        // The lazy repository is first touched here, when the view model is made.
        val viewModel = f.held { ObligationsViewModel(repository, attachments, FileSizeManager(f.context)) }
        val capabilities = f.capabilities()
        // The sheets' network strip finds its view model in the test's store instead of in the Hilt graph.
        f.held { NetworkViewModel(f.network) }
        // Composables that look up view models through LocalViewModelStoreOwner resolve them in
        // the fixture's store, where NetworkViewModel was just placed.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = f.viewModels }
        // Held in Compose state, so the form's callback flipping it recomposes the content and
        // swaps in the detail.
        var created by mutableStateOf(false)
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                val state by viewModel.uiState.collectAsState()
                val record = state.workspace.obligations.firstOrNull()
                // The form stays until both the callback has run and a record exists; the detail
                // then opens on the first record's id.
                if (!created || record == null) ObligationCreateForm(viewModel) { created = true }
                else ObligationDetailScreen(record.obligation.id, {}, viewModel, capabilities)
            }
        }
        // Without this wait the person list may still be empty and the tap on Sara would find no
        // node.
        f.await { viewModel.uiState.value.workspace.persons.isNotEmpty() }
        compose.onNodeWithText("Sara").performClick()
        // Scrolled first, as the field may sit below the visible part of the 1000dp screen.
        compose.onNodeWithTag("amount").performScrollTo().performTextInput("100.1")
        compose.onNodeWithTag("save").performScrollTo().performClick()
        f.await { viewModel.uiState.value.workspace.obligations.isNotEmpty() }
        val record = viewModel.uiState.value.workspace.obligations.single()
        // No direction was picked in the form, so the record is expected to carry RECEIVABLE.
        assertEquals(ObligationDirection.RECEIVABLE, record.direction)
        // Nothing has been settled yet, so the whole 100.1 remains.
        assertEquals(100.1, record.remainingAmount, 0.0)

        // The detail replaces the create form once its Created event arrives, which may come after the list updates; its
        // settle action opens the settlement sheet, from the rest.
        f.await { compose.onAllNodes(hasClickAction() and hasText("Add settlement")).fetchSemanticsNodes().isNotEmpty() }
        // Invoking the OnClick semantics action runs the node's click handler directly, without
        // injecting a touch, so it works even where a touch might not reach the node.
        compose.onNode(hasClickAction() and hasText("Add settlement")).performSemanticsAction(SemanticsActions.OnClick)
        // The sheet's amount shows the remaining 100.1; clicking it opens the calculator.
        compose.onNode(hasClickAction() and hasText("100.1")).performSemanticsAction(SemanticsActions.OnClick)
        // Enters 33.37, leaving 100.1 − 33.37 = 66.73 owed.
        compose.tapCalculator("33.37")
        compose.onNode(hasClickAction() and hasText("Method")).performSemanticsAction(SemanticsActions.OnClick)
        // Choosing to pay from a wallet is what makes the Wallet picker and the Cash option
        // available next.
        compose.onNodeWithText("From a wallet").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasClickAction() and hasText("Wallet")).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Cash").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasClickAction() and hasText("Save")).performSemanticsAction(SemanticsActions.OnClick)
        // Waits until the settlement is stored and the workspace has re-emitted.
        f.await { viewModel.uiState.value.workspace.obligations.single().settlements.isNotEmpty() }
        // The tolerance absorbs the floating-point remainder, 66.72999999999999, instead of
        // needing an exact 66.73.
        assertEquals(66.73, viewModel.uiState.value.workspace.obligations.single().remainingAmount, 1e-9)
        // Its sheet closes once saved; the next settlement starts from the rest, without the sum's noise (66.72999999999999).
        f.await { compose.onAllNodesWithText("Remaining").fetchSemanticsNodes().isEmpty() }
        compose.onNode(hasClickAction() and hasText("Add settlement")).performSemanticsAction(SemanticsActions.OnClick)
        // The new sheet's amount must read the rounded 66.73.
        compose.onNode(hasClickAction() and hasText("66.73")).assertExists()
        // Exactly one transaction on w1 is expected: the one written for the wallet settlement.
        assertEquals(1, runBlocking { f.db.transactionDao.getTransactionsByWalletId("w1") }.size)
    }

    /** A debt paid off in cents is settled and the list's title counts it so, though 0.7 + 0.2 + 0.1 leaves 1e-16 owed. */
    @Test fun debtPaidOffInCentsIsNotCountedOpen() {
        // Seeds the data without the UI, then composes only the list.
        runBlocking {
            f.db.personDao.insertPerson(PersonEntity(id = "p1", full_name = "Sara", accountId = "a1"))
            // The obligation is a receivable of 1.0 owed by p1.
            repository.createObligation("a1", "p1", ObligationDirection.RECEIVABLE, 1.0, 1, 0, null, false, null).getOrThrow()
            // withIndex gives the timestamps 0, 1 and 2 for the payments 0.1, 0.2 and 0.7, which
            // together make the full 1.0 only up to floating-point noise.
            for ((paidAt, amount) in listOf(0.1, 0.2, 0.7).withIndex()) {
                // Re-reads the record before each payment, so each settlement is recorded against
                // a record that already carries the earlier ones.
                val record = repository.observeWorkspace().first { it.obligations.isNotEmpty() }.obligations.single()
                repository.recordSettlement(record, amount, SettlementMethod.EXTERNAL, null, paidAt.toLong(), null).getOrThrow()
            }
        }
        val viewModel = f.held { ObligationsViewModel(repository, attachments, FileSizeManager(f.context)) }
        val capabilities = f.capabilities()
        compose.setContent { ObligationsScreen({}, {}, {}, viewModel, capabilities) }
        // Waits for Sara's row, so the title is checked only after the list has loaded.
        f.await { compose.onAllNodesWithText("Sara").fetchSemanticsNodes().isNotEmpty() }
        // The title, formatted from the string resource with 0, must show no open debts.
        compose.onNodeWithText(f.context.getString(R.string.debts_receivables_open_count, 0)).assertExists()
    }
}
