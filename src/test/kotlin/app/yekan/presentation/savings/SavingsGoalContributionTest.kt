/*
 * Builds a savings goal repository over the fixture's database, accounts, network and guard, wraps
 * it in the goals view model, and checks the progress figures that the view model publishes. Each
 * step acts through the view model or through the goal sync repository. It then polls uiState with
 * the fixture's await until the change shows, because the writes complete asynchronously.
 */
package app.yekan.presentation.savings

import app.yekan.FinanceFixture
import app.yekan.data.repository.savings.SavingsGoalImageStorage
import app.yekan.data.repository.savings.SavingsGoalRepository
import app.yekan.data.repository.syncable.SavingsGoalContributionSyncRepository
import app.yekan.data.repository.syncable.SavingsGoalSyncRepository
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A goal is created with a starting amount, and a contribution moves its progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavingsGoalContributionTest {
    @get:Rule val f = FinanceFixture()

    @Test fun contributionMovesGoalProgress() {
        // Kept in its own variable because the last step writes through it directly and bypasses
        // the view model.
        val goals = SavingsGoalSyncRepository(f.db.savingsGoalDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard)
        val repository = SavingsGoalRepository(
            f.db.savingsGoalDao, f.accounts, f.db.currencyDao, f.guard,
            goals,
            SavingsGoalContributionSyncRepository(f.db.savingsGoalDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
        )
        val viewModel = SavingsGoalsViewModel(repository, SavingsGoalImageStorage(f.context))

        // The target is 1000 and the starting amount is 250, so progress starts at 250 / 1000 =
        // 0.25.
        viewModel.createGoal("a1", "Bike", 1000.0, 1L, null, null, null, 250.0, System.currentTimeMillis())
        // Waits both for the goal to appear and for isSaving to drop, so that the contribution
        // below is not sent while the create is still running.
        f.await { viewModel.uiState.value.workspace.goals.isNotEmpty() && !viewModel.uiState.value.isSaving }
        assertEquals(0.25f, viewModel.uiState.value.workspace.goals.single().progress)

        // Adding 500 brings the saved amount to 250 + 500 = 750. That gives progress 0.75 and
        // leaves 1000 − 750 = 250 to save.
        viewModel.addContribution(viewModel.uiState.value.workspace.goals.single(), 500.0, false, System.currentTimeMillis(), "pay day")
        f.await { viewModel.uiState.value.workspace.goals.single().savedAmount == 750.0 }
        assertEquals(0.75f, viewModel.uiState.value.workspace.goals.single().progress)
        assertEquals(250.0, viewModel.uiState.value.workspace.goals.single().remainingAmount, 0.0)

        // The goal renamed on another device and pulled here keeps its contributions.
        val id = viewModel.uiState.value.workspace.goals.single().goal.id
        // Copies the stored row with only the title changed and writes it through the sync
        // repository's local save. The view model has to see this from the stored data, because it
        // made no call of its own.
        runBlocking { goals.saveEntityLocally(f.db.savingsGoalDao.getGoal(id)!!.copy(title = "Red bike")) }
        f.await { viewModel.uiState.value.workspace.goals.single().goal.title == "Red bike" }
        assertEquals(750.0, viewModel.uiState.value.workspace.goals.single().savedAmount, 0.0)
    }
}
