/*
 * Checks that a saved add-transaction tab order is read back with repeats dropped and with every
 * tab missing from it appended after the saved ones.
 */
package app.yekan.data.preferences

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionTabPreferencesTest {
    @Test
    fun savedTabOrderIsReadBackWithMissingTabsAfterIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // TRANSFER is passed twice; the expected list has it once, at its first position.
        context.saveTabOrder(listOf(AddTransactionTab.TRANSFER, AddTransactionTab.EXPENSE, AddTransactionTab.TRANSFER))
        // Expected result: the two saved tabs first (TRANSFER, then EXPENSE), then the four
        // unsaved tabs in the fixed order shown.
        assertEquals(
            listOf(
                AddTransactionTab.TRANSFER,
                AddTransactionTab.EXPENSE,
                AddTransactionTab.AI,
                AddTransactionTab.INCOME,
                AddTransactionTab.OBLIGATION,
                AddTransactionTab.SAVINGS_GOAL,
            ),
            context.getTabOrder(),
        )
    }
}
