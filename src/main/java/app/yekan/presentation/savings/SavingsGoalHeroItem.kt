/*
 * Exposes SavingsGoalHero as an extension on LazyItemScope so it can be called inside a lazy list
 * item, adding nothing beyond the record.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.yekan.data.repository.savings.SavingsGoalRecord

@Composable
internal fun LazyItemScope.SavingsGoalHeroItem(record: SavingsGoalRecord) {
    SavingsGoalHero(record = record)
}
