package app.yekan.ui.components

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tapping a category on the category sheet's list page picks that category. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategorySelectionTest {
    @get:Rule val compose = createComposeRule()

    @Test fun tappedCategoryIsPicked() {
        val categories = arrayListOf<Any>(Category("food", "Food", type = CategoryType.EXPENSE), Category("rent", "Rent", type = CategoryType.EXPENSE))
        var picked: Any? = null
        compose.setContent { CategoryListScreen(categories, "food", { picked = it }, { _, _, _, _ -> }, rememberNavController()) }
        compose.onNodeWithText("Rent").performClick()
        assertEquals("rent", picked)
    }
}
