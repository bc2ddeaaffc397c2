/*
 * Builds the calendar row for one savings goal, picked by index. The row shows a fixed savings
 * title, the goal's title as subtitle and a savings icon in the theme's primary colour.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Savings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.local.entities.SavingsGoalEntity
import kotlin.jvm.functions.Function4

internal class SavingsGoalItemContent(
    val calendarType: String,
    val savingsGoals: ArrayList<SavingsGoalEntity>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val goal = savingsGoals[index]
        // A null targetDate shows an empty date. The click handler is an empty lambda created once
        // by remember, so every recomposition passes the same instance.
        FinancialCalendarItem(
            title = stringResource(R.string.financial_reminder_type_savings),
            subtitle = goal.title,
            date = goal.targetDate?.let { targetDate -> formatDate(targetDate, calendarType) } ?: "",
            icon = Icons.Rounded.Savings,
            iconTint = MaterialTheme.colors.primary,
            onItemClick = remember { {} },
        )
    }
}
