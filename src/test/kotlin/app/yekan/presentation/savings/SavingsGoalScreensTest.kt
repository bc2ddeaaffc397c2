package app.yekan.presentation.savings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.data.repository.savings.SavingsGoalRecord
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.yekan.ComponentApp
import app.yekan.R
import app.yekan.FinanceFixture
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarType
import dagger.hilt.internal.GeneratedComponent
import app.yekan.data.repository.savings.SavingsGoalImageStorage
import app.yekan.data.repository.savings.SavingsGoalRepository
import app.yekan.data.repository.syncable.SavingsGoalContributionSyncRepository
import app.yekan.data.repository.syncable.SavingsGoalSyncRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I36 through the screens: the add screen's goal tab saves a goal, and a contribution on its detail screen moves its progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class SavingsGoalScreensTest {
    @get:Rule val f = FinanceFixture()
    @get:Rule val compose = createComposeRule()

    @Test fun goalCreatedInTabAndContributionMovesProgress() {
        // The tab's file picker and the detail reach the app-wide managers through their Hilt entry points.
        val snackbars = YekanSnackbarManager()
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, YekanBottomSheetManagerEntryPoint, GeneratedComponent {
            override fun snackbarManager() = snackbars
            override fun getBottomSheetManager() = YekanBottomSheetManager()
        }
        val viewModel = SavingsGoalsViewModel(
            SavingsGoalRepository(
                f.db.savingsGoalDao, f.accounts, f.db.currencyDao, f.guard,
                SavingsGoalSyncRepository(f.db.savingsGoalDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
                SavingsGoalContributionSyncRepository(f.db.savingsGoalDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            ),
            SavingsGoalImageStorage(f.context),
        )
        var save: (() -> Any?)? = null
        var goalId by mutableStateOf<String?>(null)
        compose.setContent {
            val id = goalId
            if (id == null) SavingsGoalCreateTab({ save = it }, viewModel) else SavingsGoalDetailScreen(id, {}, viewModel)
        }
        f.await { viewModel.uiState.value.workspace.accountId != null }
        compose.onNodeWithTag("goalTitle").performTextInput("Bike")
        compose.onNodeWithTag("goalTarget").performTextInput("1000")
        compose.waitForIdle()
        save!!.invoke()
        f.await { viewModel.uiState.value.workspace.goals.isNotEmpty() }
        val goal = viewModel.uiState.value.workspace.goals.single()
        assertEquals("Bike", goal.goal.title)
        assertEquals(0f, goal.progress)

        goalId = goal.id
        compose.onNode(hasSetTextAction() and hasText("Contribution")).performScrollTo().performTextInput("250")
        compose.onNode(hasClickAction() and hasText("Save")).performScrollTo().performClick()
        f.await { viewModel.uiState.value.workspace.goals.single().savedAmount == 250.0 }
        assertEquals(0.25f, viewModel.uiState.value.workspace.goals.single().progress)
        f.await { snackbars.state.value?.message == f.context.getString(R.string.savings_contribution_saved) }

        // The contribution tapped for editing is deleted: the form leaves it, so the next save adds a new one.
        val delete = f.context.getString(R.string.delete)
        val row = hasClickAction() and hasAnyDescendant(hasContentDescription(delete))
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(row)
        compose.onNode(row).performClick()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(row)
        compose.onNode(hasContentDescription(delete) and hasAnyAncestor(row)).performClick()
        f.await { viewModel.uiState.value.workspace.goals.single().savedAmount == 0.0 }
        compose.onNode(hasSetTextAction() and hasText("Contribution")).performScrollTo().performTextInput("250")
        compose.onNode(hasClickAction() and hasText("Save")).performScrollTo().performClick()
        f.await { viewModel.uiState.value.workspace.goals.single().savedAmount == 250.0 }

        // A withdrawal of more than the 250 saved is refused, and the form keeps the typed amount.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Contribution")).performTextInput("400")
        compose.onNode(hasClickAction() and hasText("Save")).performScrollTo().performClick()
        f.await { snackbars.state.value?.type == YekanSnackbarType.Error }
        compose.onNode(hasSetTextAction() and hasText("400")).assertExists()
    }

    /** The goal's card shows the share saved: 530 of 1000 is 53%. */
    @Test fun cardShowsTheShareSaved() {
        val goal = SavingsGoalEntity(id = "g", accountId = "a1", title = "Bike", targetAmount = 1000.0, currencyId = 1L, createdAt = 0L, updatedAt = 0L)
        val record = SavingsGoalRecord(goal, listOf(SavingsGoalContributionEntity(id = "c", goalId = "g", amount = 530.0, type = "DEPOSIT", contributedAt = 0L)), null)
        compose.setContent { SavingsGoalCardContent(record, "", remember { mutableStateOf(record.progress) }, false) }
        compose.onNode(hasText("53%")).assertExists()
    }
}
