/*
 * Two Robolectric Compose checks of the category and currency pickers. The first renders
 * CategoryListScreen over two expense categories with "food" preselected, taps the row showing
 * "Rent" and reads what the pick callback received. The second types part of a Persian currency
 * name into CurrencySelectionContent's text field and expects the full name still to be shown. The
 * default locale is changed for the whole process, so a finally block restores it whether or not
 * the checks pass.
 */
package app.yekan.ui.components

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Currency
import app.yekan.utils.currencyDisplayName
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tapping a category on the category sheet's list page picks that category; the currency sheet's search finds what it shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategorySelectionTest {
    @get:Rule val compose = createComposeRule()

    @Test fun tappedCategoryIsPicked() {
        val categories = arrayListOf<Any>(Category("food", "Food", type = CategoryType.EXPENSE), Category("rent", "Rent", type = CategoryType.EXPENSE))
        var picked: Any? = null
        compose.setContent { CategoryListScreen(categories, "food", { picked = it }, { _, _, _, _ -> }, rememberNavController()) }
        compose.onNodeWithText("Rent").performClick()
        // The callback gets "rent", the first argument given to the Category, not the Category
        // itself or its shown label "Rent".
        assertEquals("rent", picked)
    }

    @Test fun currencySearchMatchesTheNameItShows() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale("fa"))
        try {
            // The name is read after the switch to Persian, so the expected text is whatever the
            // app shows under that locale.
            val shown = currencyDisplayName("USD")
            compose.setContent { CurrencySelectionContent(listOf(Currency(3, "US Dollar", "$", "United States", "US", "USA", "USD", 2, null)), null, {}) }
            compose.onNode(hasSetTextAction()).performTextInput(shown.take(4))
            compose.onNodeWithText(shown).assertExists()
        } finally {
            Locale.setDefault(default)
        }
    }
}
