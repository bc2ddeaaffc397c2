/*
 * Runs the categories list and the subcategories screen in one composition, switching between them
 * through a local parent state. Both use one real view model backed by the fixture's database and
 * stubs. The test component hands out a fresh snackbar manager and a shared sheet manager, so the
 * test can close a sheet itself. Each save is confirmed through the view model's state before the
 * screen is checked. The last part checks that Food, once it has a child, is offered no other root
 * as its parent.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.yekan.ComponentApp
import app.yekan.FinanceFixture
import app.yekan.data.models.Category
import app.yekan.data.repository.syncable.CategoryRepositoryImpl
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint
import dagger.hilt.internal.GeneratedComponent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the screens: an expense category, then a subcategory under it, shown on the parent's subcategories screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class CategoriesScreenTest {
    @get:Rule val f = FinanceFixture()
    @get:Rule val compose = createComposeRule()

    @Test fun subcategoryShowsUnderItsParent() {
        val sheets = YekanBottomSheetManager()
        // The component is set before setContent, so composables that reach the managers through
        // these entry points get the test's instances.
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, YekanBottomSheetManagerEntryPoint, GeneratedComponent {
            override fun snackbarManager() = YekanSnackbarManager()
            override fun getBottomSheetManager() = sheets
        }
        val caps = f.capabilities()
        val vm = f.held { CategoryViewModel(CategoryRepositoryImpl(f.db.categoryDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard), f.accounts, f.context) }
        compose.setContent {
            // A null parent shows the list. CategoriesScreen's second callback sets the parent,
            // which switches to SubcategoriesScreen, and its onBack clears it again.
            var parent by remember { mutableStateOf<Category?>(null) }
            parent?.let { SubcategoriesScreen(it, onBack = { parent = null }, viewModel = vm, permissionsViewModel = caps) }
                ?: CategoriesScreen({}, { parent = it }, {}, vm, caps)
        }
        // waitUntil polls for up to 30 seconds, because the empty-list text appears only after the
        // first load.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("No categories").fetchSemanticsNodes().isNotEmpty() } // once the tree loads
        compose.onNodeWithText("No categories").assertExists()
        // The FAB opens its type choices; the second is the expense one.
        compose.onNodeWithContentDescription("افزودن دسته بندی").performClick()
        compose.onAllNodes(hasContentDescription("افزودن دسته هزینه"))[1].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Food")
        compose.onNodeWithText("Save").performClick()
        f.await { vm.uiState.value.categories.any { it.name == "Food" } }
        // A second expense category, with Food chosen as its parent.
        compose.onNodeWithContentDescription("افزودن دسته بندی").performClick()
        compose.onAllNodes(hasContentDescription("افزودن دسته هزینه"))[1].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Bread")
        compose.onNodeWithText("Parent category").performClick() // the form's parents page
        // Food may match more than one node here; the index size - 1 clicks the last match.
        compose.onAllNodesWithText("Food").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        compose.onNodeWithText("Save").performClick()
        // Bread is looked for in allCategories, since as Food's child it is not among the roots
        // that categories holds.
        f.await { vm.uiState.value.allCategories.any { it.name == "Bread" } }
        compose.onNodeWithText("1 subcategory").assertExists()
        // Beside another root, Food's edit form offers no parent: under one, Bread would be a third level and hidden.
        compose.onNodeWithContentDescription("افزودن دسته بندی").performClick()
        compose.onAllNodes(hasContentDescription("افزودن دسته هزینه"))[1].performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Home")
        compose.onNodeWithText("Save").performClick()
        f.await { vm.uiState.value.categories.any { it.name == "Home" } }
        // Options is matched through a parent node holding Food's text, so Food's own menu opens,
        // not Home's.
        compose.onNode(hasContentDescription("Options") and hasParent(hasText("Food"))).performClick()
        compose.onNodeWithText("Edit").performClick()
        compose.onNode(hasSetTextAction() and hasText("Food")).assertExists()
        // Counting Home nodes before the parents page opens gives a baseline: if the page listed
        // Home as a parent, the count would grow.
        val homes = compose.onAllNodesWithText("Home").fetchSemanticsNodes().size
        compose.onNodeWithText("Parent category").performClick()
        compose.onAllNodesWithText("Home").assertCountEquals(homes)
        // Hiding the shared sheet manager on the idle UI thread closes the edit form, so Food's
        // row can be clicked.
        compose.runOnIdle { sheets.hide() }
        compose.onNodeWithText("Food").performClick()
        compose.onNodeWithText("Bread").assertExists()
        compose.onNodeWithText("Subcategory").assertExists()
    }
}
