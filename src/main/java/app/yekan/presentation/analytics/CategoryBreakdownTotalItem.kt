/*
 * Renders the total-amount line of a category breakdown: invoke lays out a localized label at the
 * start edge and the grouped total with its currency symbol at the end edge, both values taken
 * from the shared CategoryAnalytics.
 */
package app.yekan.presentation.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.yekan.R
import app.yekan.ui.theme.YekanUiContract
import app.yekan.utils.formatWithGrouping

// فقط محتوای lambda مربوط به مبلغ کل داخل items
internal class CategoryBreakdownTotalItem(
    private val analytics: CategoryAnalytics
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // SpaceBetween with fillMaxWidth pushes the two texts to opposite edges of the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = YekanUiContract.Spacing.smallSpacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label is dimmed to 65% of onSurface so the bold amount stands out.
            Text(
                text = stringResource(R.string.total_amount),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.65f),
                style = MaterialTheme.typography.body2,
            )
            // The total goes through formatWithGrouping and is joined to the symbol with one
            // space.
            Text(
                text = formatWithGrouping(analytics.totalAmount) + " " + analytics.currencySymbol,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
