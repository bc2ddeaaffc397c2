/*
 * Renders the savings goal composables directly in a compose rule. The goals view model is built
 * over the finance fixture, and ComponentApp.component is set to an object that answers the Hilt
 * entry points the screens query. A local ActivityResultRegistry answers image picks inside the
 * launch call itself, so the file picker receives its result without a real activity. The first
 * test moves from the create tab to the detail screen by setting a state variable, and it checks
 * amounts through uiState and messages through the snackbar manager it supplied. The other tests
 * check the picker sheet and the goal card on their own.
 */
package app.yekan.presentation.savings

import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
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
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.data.repository.savings.SavingsGoalImageStorage
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalRepository
import app.yekan.data.repository.syncable.SavingsGoalContributionSyncRepository
import app.yekan.data.repository.syncable.SavingsGoalSyncRepository
import app.yekan.presentation.filepicker.FilePickerBottomSheet
import app.yekan.presentation.filepicker.FilePickerUtils
import app.yekan.presentation.filepicker.rememberFilePickerController
import app.yekan.presentation.main.NetworkViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarType
import app.yekan.ui.components.rememberYekanSnackbarManager
import dagger.hilt.internal.GeneratedComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Through the screens: the add screen's goal tab saves a goal, and a contribution in its detail screen's sheet moves its progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "w360dp-h1000dp")
class SavingsGoalScreensTest {
    @get:Rule val f = FinanceFixture()
    @get:Rule val compose = createComposeRule()

    /**
     * Each call builds a new repository chain over the same fixture database. Both sync
     * repositories share the fixture's api, network and guard.
     */
    private fun goalsViewModel() = f.held {
        SavingsGoalsViewModel(
            SavingsGoalRepository(
                f.db.savingsGoalDao, f.accounts, f.db.currencyDao, f.guard,
                SavingsGoalSyncRepository(f.db.savingsGoalDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
                SavingsGoalContributionSyncRepository(f.db.savingsGoalDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            ),
            SavingsGoalImageStorage(f.context),
        )
    }

    /** A gallery that answers each pick at once with the image [next] gives. */
    private fun gallery(next: () -> Uri) = object : ActivityResultRegistryOwner {
        // onLaunch answers every launch within the same call through dispatchResult, so the
        // picker's callback runs before launch returns.
        override val activityResultRegistry = object : ActivityResultRegistry() {
            // The result is passed as a list holding one Uri, so this registry suits only
            // contracts whose output is a list.
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, listOf(next()))
            }
        }
    }

    @Test fun goalCreatedInTabAndContributionMovesProgress() {
        // The tab's file picker and the detail reach the app-wide managers through their Hilt entry points.
        val snackbars = YekanSnackbarManager()
        val sheets = YekanBottomSheetManager()
        // The screens look up their managers through these entry points. Keeping snackbars and
        // sheets in locals lets the test read the very instances the screens use.
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, YekanBottomSheetManagerEntryPoint, GeneratedComponent {
            override fun snackbarManager() = snackbars
            override fun getBottomSheetManager() = sheets
        }
        val viewModel = goalsViewModel()
        // The sheets' network strip finds its view model in the test's store instead of in the Hilt graph.
        f.held { NetworkViewModel(f.network) }
        // Gives the composition the fixture's view model store, where NetworkViewModel was placed
        // on the line above.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = f.viewModels }
        // The create tab hands its save action to its first callback. The test keeps that action
        // so it can trigger the save itself.
        var save: (() -> Any?)? = null
        // This is Compose state, so setting it later replaces the create tab with the detail
        // screen inside the same composition.
        var goalId by mutableStateOf<String?>(null)
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                val id = goalId
                if (id == null) SavingsGoalCreateTab({ save = it }, viewModel) else SavingsGoalDetailScreen(id, {}, viewModel)
            }
        }
        // Waits until an account and at least one currency are loaded before the form is filled
        // in.
        f.await { viewModel.uiState.value.workspace.accountId != null && viewModel.uiState.value.workspace.currencies.isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Bike")
        // The goal amount is not typed. Clicking the field opens the calculator, which
        // tapCalculator then drives.
        compose.onNodeWithText("Goal amount").performSemanticsAction(SemanticsActions.OnClick)
        compose.tapCalculator("1000")
        // Lets the calculator's value settle into the form before the save action reads it.
        compose.waitForIdle()
        // Fails the test if the tab never handed over a save action.
        save!!.invoke()
        f.await { viewModel.uiState.value.workspace.goals.isNotEmpty() }
        val goal = viewModel.uiState.value.workspace.goals.single()
        assertEquals("Bike", goal.goal.title)
        // No starting amount was entered, so progress begins at 0.
        assertEquals(0f, goal.progress)

        goalId = goal.id
        compose.onNode(hasClickAction() and hasText("Add contribution")).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasClickAction() and hasText("Amount")).performSemanticsAction(SemanticsActions.OnClick)
        compose.tapCalculator("250")
        compose.onNode(hasClickAction() and hasText("Save")).performSemanticsAction(SemanticsActions.OnClick)
        // 250 saved against the 1000 target gives progress 0.25.
        f.await { viewModel.uiState.value.workspace.goals.single().savedAmount == 250.0 }
        assertEquals(0.25f, viewModel.uiState.value.workspace.goals.single().progress)
        // The success message is read from the same manager that the entry point returned.
        f.await { snackbars.state.value?.message == f.context.getString(R.string.savings_contribution_saved) }

        // A withdrawal of more than the 250 saved is refused, and the sheet keeps the typed amount.
        compose.onNode(hasClickAction() and hasText("Add contribution")).performSemanticsAction(SemanticsActions.OnClick)
        // Switches the sheet to a withdrawal before 400 is entered, which is more than the 250
        // saved.
        compose.onNodeWithText("Withdrawal").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasClickAction() and hasText("Amount")).performSemanticsAction(SemanticsActions.OnClick)
        compose.tapCalculator("400")
        compose.onNode(hasClickAction() and hasText("Save")).performSemanticsAction(SemanticsActions.OnClick)
        // Only the snackbar's type is checked here, not its text.
        f.await { snackbars.state.value?.type == YekanSnackbarType.Error }
        // A clickable node that still reads 400 shows that the amount field kept its value after
        // the refusal.
        compose.onNode(hasClickAction() and hasText("400")).assertExists()
    }

    /** A cover picked from the gallery in the goal tab's image sheet reaches the form: the sheet closes and the card reads "Image selected". */
    @Test fun coverPickedInTabReachesTheForm() {
        val sheets = YekanBottomSheetManager()
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, YekanBottomSheetManagerEntryPoint, GeneratedComponent {
            // This test reads no snackbars, so each lookup simply gets a new manager.
            override fun snackbarManager() = YekanSnackbarManager()
            override fun getBottomSheetManager() = sheets
        }
        val viewModel = goalsViewModel()
        f.held { NetworkViewModel(f.network) }
        val owner = object : ViewModelStoreOwner { override val viewModelStore = f.viewModels }
        // The gallery answers at once with one image.
        val picked = Uri.parse("content://media/external/images/media/7")
        val gallery = gallery { picked }
        // Grants the permission FilePickerUtils reports as required, so the pick does not wait on
        // a permission prompt.
        shadowOf(f.context).grantPermissions(FilePickerUtils.getRequiredPermission())
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalActivityResultRegistryOwner provides gallery) {
                SavingsGoalCreateTab({}, viewModel)
            }
        }
        f.await { viewModel.uiState.value.workspace.accountId != null && viewModel.uiState.value.workspace.currencies.isNotEmpty() }
        // performScrollTo brings the card into the 1000 dp tall window before the click.
        compose.onNodeWithText(f.context.getString(R.string.savings_goal_add_image)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(f.context.getString(R.string.profile_pick_image)).performClick()
        compose.onNodeWithText(f.context.getString(R.string.savings_goal_image_selected)).performScrollTo().assertExists()
    }

    /** A second cover picked in the goal's image sheet is the one it reports, not the first still held. */
    @Test fun secondCoverPickedIsTheOneReported() {
        // The picker sheet is composed alone here, and only the snackbar entry point is provided.
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, GeneratedComponent {
            override fun snackbarManager() = YekanSnackbarManager()
        }
        // The gallery answers each pick with a new image.
        var picks = 0
        // picks counts the launches, so the first answer ends in /1 and the second in /2.
        val gallery = gallery { Uri.parse("content://media/external/images/media/${++picks}") }
        shadowOf(f.context).grantPermissions(FilePickerUtils.getRequiredPermission())
        val reported = mutableListOf<String?>()
        compose.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides gallery) {
                // Records the last path segment of each Uri the sheet reports, so the list shows
                // which image each pick produced.
                FilePickerBottomSheet(rememberFilePickerController(rememberYekanSnackbarManager()), { reported += it.lastPathSegment }, "", {})
            }
        }
        // Idles after each pick so that the first result is handled before the second launch.
        repeat(2) {
            compose.onNodeWithText(f.context.getString(R.string.profile_pick_image)).performClick()
            compose.waitForIdle()
        }
        // If the sheet reported the earlier image again, the list would read 1, 1 instead of 1, 2.
        assertEquals(listOf("1", "2"), reported)
    }

    /** The goal's card shows the share saved: 530 of 1000 is 53%. */
    @Test fun cardShowsTheShareSaved() {
        val goal = SavingsGoalEntity(id = "g", accountId = "a1", title = "Bike", targetAmount = 1000.0, currencyId = 1L, createdAt = 0L, updatedAt = 0L)
        val record = SavingsGoalRecord(goal, listOf(SavingsGoalContributionEntity(id = "c", goalId = "g", amount = 530.0, type = "DEPOSIT", contributedAt = 0L)), null)
        // The card receives the record's own progress, computed from its contributions, in a
        // remembered state, so the percentage it shows comes from the record's calculation.
        compose.setContent { SavingsGoalCardContent(record, "", remember { mutableStateOf(record.progress) }, false) }
        compose.onNode(hasText("53%")).assertExists()
    }
}
