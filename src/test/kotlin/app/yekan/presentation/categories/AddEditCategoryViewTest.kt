/*
 * Renders the category form alone and collects each name its save callback receives, so the list
 * shows exactly which saves went through. The one existing category, Food, is passed in both
 * lists. The typed " food " differs from it in case and surrounding spaces, yet the form still
 * reports it as a duplicate and quotes the trimmed name, while "Rent" is accepted and handed on.
 */
package app.yekan.presentation.categories

import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The new-category form refuses an empty name and one its type already has (its save does nothing); a new name is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddEditCategoryViewTest {
    @get:Rule val compose = createComposeRule()

    @Test fun emptyAndDuplicateNamesAreRefused() {
        val food = Category(id = "c1", name = "Food", type = CategoryType.EXPENSE, accountId = "a1")
        val saved = mutableListOf<String>()
        compose.setContent {
            AddEditCategoryView(null, CategoryType.EXPENSE, null, null, listOf(food), listOf(food)) { name, _, _, _ -> saved += name }
        }
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement(" food ")
        compose.onNodeWithText("The name \"food\" already exists").assertExists()
        // Clicking Save while the duplicate message shows must not call the callback, which the
        // empty list then confirms.
        compose.onNodeWithText("Save").performClick()
        assertEquals(emptyList<String>(), saved)
        compose.onNode(hasSetTextAction()).performTextReplacement("Rent")
        // A new name enables Save, and one click passes exactly that name to the callback.
        compose.onNodeWithText("Save").assertIsEnabled().performClick()
        assertEquals(listOf("Rent"), saved)
    }
}
