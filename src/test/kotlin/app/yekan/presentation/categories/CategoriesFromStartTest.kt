/*
 * Drives the signed-in app from its bottom navigation into Settings, then Categories, and creates
 * expense categories through the same FAB-and-form path each time. openExpenseForm taps the FAB
 * until its type choices appear, then opens the expense form. newExpenseCategory fills in the
 * name, can pick a parent, and saves. One test picks an icon by search and checks a subcategory
 * counted under its parent. The other renames and deletes a category through a row's menu, then
 * clears categories from the settings' clear-data screen. Results are checked on screen and, where
 * noted, in the database through start.db.
 */
package app.yekan.presentation.categories

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.StartFixture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start: Settings, Categories, a new expense category with its icon and a subcategory under it. */
@RunWith(RobolectricTestRunner::class)
class CategoriesFromStartTest {
    @get:Rule val start = StartFixture()

    private fun openExpenseForm() {
        val choice = hasContentDescription("افزودن دسته هزینه")
        // The FAB ignores taps while the list (re)loads and has no type choices until the account's
        // capabilities arrive: tap it until its choices show.
        start.waitFor {
            // The condition succeeds once a second node carries the expense choice's description.
            // Otherwise, if the FAB exists, it is clicked and the run block returns false so
            // waitFor polls again. If the FAB is absent, nothing is clicked that round.
            start.rule.onAllNodes(choice).fetchSemanticsNodes().size > 1 || run {
                start.rule.onAllNodesWithContentDescription("افزودن دسته بندی").fetchSemanticsNodes().isNotEmpty() &&
                    run { start.rule.onNodeWithContentDescription("افزودن دسته بندی").performClick(); false }
            }
        }
        // Index 1 is the second node with that description, which the size check above guarantees
        // exists.
        start.rule.onAllNodes(choice)[1].performClick()
        // The form counts as open once a text field exists; later steps type into that single
        // field.
        start.waitFor { start.rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun newExpenseCategory(name: String, parent: String?) {
        openExpenseForm()
        // performTextReplacement replaces the field's whole text rather than appending to it.
        start.rule.onNode(hasSetTextAction()).performTextReplacement(name)
        // The parent is picked on the form's parents page, which returns to the form.
        parent?.let {
            start.rule.onNodeWithText(start.text(R.string.parent_category)).performClick()
            start.waitFor { start.rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            // The parent's name may match more than one node; onLast takes the last one found.
            start.rule.onAllNodesWithText(it).onLast().performClick()
            // The Save label showing again marks the return from the parents page to the form.
            start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.save)).fetchSemanticsNodes().isNotEmpty() }
        }
        start.rule.onNodeWithText(start.text(R.string.save)).performClick()
    }

    @Test fun subcategoryFromTheSettingsTab() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.rule.onNodeWithText(start.text(R.string.categories)).performScrollTo().performClick()
        // Its icon is found by a Persian keyword ("cat") on the form's icons page, which returns to the form.
        openExpenseForm()
        start.rule.onNode(hasSetTextAction()).performTextReplacement("Pets")
        start.rule.onNodeWithText(start.text(R.string.category_icon)).performClick()
        // The search field is told apart from the form's name field by also carrying the search
        // text.
        val search = hasSetTextAction() and hasText(start.text(R.string.search))
        start.waitFor { start.rule.onAllNodes(search).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(search).performTextReplacement("گربه")
        // Here "Pets" is the content description of the icon the search found, not the typed
        // category name.
        start.rule.onNodeWithContentDescription("Pets").performClick()
        start.waitFor { start.rule.onAllNodesWithText(start.text(R.string.save)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText(start.text(R.string.save)).performClick()
        // Each poll collects a fresh snapshot of the DAO flow with first(). The saved row must
        // hold both the name and the icon key "pets".
        start.waitFor { runBlocking { start.db.categoryDao.getAllCategories().first() }.any { it.name == "Pets" && it.icon == "pets" } }
        newExpenseCategory("Vet", "Pets")
        // "1 subcategory" shows on Pets' row once Vet is saved under it; clicking Pets then opens
        // the list where Vet shows.
        start.waitFor { start.rule.onAllNodesWithText("1 subcategory").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText("Pets").performClick()
        start.waitFor { start.rule.onAllNodesWithText("Vet").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun categoryRenamedDeletedAndCleared() {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        start.rule.onNodeWithText(start.text(R.string.categories)).performScrollTo().performClick()
        newExpenseCategory("Pets", null)
        start.waitFor { start.rule.onAllNodesWithText("Pets").fetchSemanticsNodes().isNotEmpty() }
        newExpenseCategory("Rent", null)
        start.waitFor { start.rule.onAllNodesWithText("Rent").fetchSemanticsNodes().isNotEmpty() }
        // The row's menu opens once the new category's sheet has gone.
        start.waitFor {
            // Options is clicked again on every poll until Edit shows, because a click that lands
            // before the sheet has gone opens nothing.
            start.rule.onAllNodesWithContentDescription("Options")[0].performClick()
            start.rule.onAllNodesWithText(start.text(R.string.edit)).fetchSemanticsNodes().isNotEmpty()
        }
        start.rule.onNodeWithText(start.text(R.string.edit)).performClick()
        start.waitFor { start.rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(hasSetTextAction()).performTextReplacement("Animals")
        start.rule.onNodeWithText(start.text(R.string.save)).performClick()
        start.waitFor { start.rule.onAllNodesWithText("Animals").fetchSemanticsNodes().isNotEmpty() }
        // Once the edit sheet has closed, its scrim too, the row's menu opens.
        start.waitFor {
            start.rule.onAllNodesWithContentDescription("Options")[0].performClick()
            start.rule.onAllNodesWithText(start.text(R.string.delete)).fetchSemanticsNodes().isNotEmpty()
        }
        start.rule.onNodeWithText(start.text(R.string.delete)).performClick()
        start.rule.onAllNodesWithText(start.text(R.string.delete)).onLast().performClick() // the dialog's
        start.waitFor { start.rule.onAllNodesWithText("Animals").fetchSemanticsNodes().isEmpty() }
        // Back leaves the categories screen for the settings tab, where the clear-data row is.
        start.rule.activity.onBackPressedDispatcher.onBackPressed()
        start.rule.onNodeWithText(start.text(R.string.settings_clear_data)).performScrollTo().performClick()
        // The clear-data screen's option shares the Categories label with the settings row, so
        // onLast clicks the last node with that label.
        start.rule.onAllNodesWithText(start.text(R.string.categories)).onLast().performClick()
        // Categories is opened again to check what the clear left.
        start.rule.onNodeWithText(start.text(R.string.categories)).performScrollTo().performClick()
        openExpenseForm() // on the expense tab, whose form offers every category as a parent
        start.waitFor { start.rule.onAllNodesWithText("Rent").fetchSemanticsNodes().isEmpty() } // once the clear has run
    }
}
