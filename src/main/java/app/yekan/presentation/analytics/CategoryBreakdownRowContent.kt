/*
 * Renders one category row of an analytics breakdown: the class holds a CategoryBreakdownItem and
 * the shared CategoryAnalytics, and invoke emits a Row with a color dot, the category name and an
 * end-aligned amount and percentage. Amount and percentage come from the item, while the currency
 * symbol comes from the analytics object, so every row built with the same analytics shows the
 * same symbol.
 */
package app.yekan.presentation.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.utils.formatDecimal

// فقط محتوای lambda مربوط به هر ردیف داخل items
internal class CategoryBreakdownRowContent(
    private val item: CategoryBreakdownItem,
    private val analytics: CategoryAnalytics
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clip comes before the background, so the fill takes the circle shape; its color
            // is built from item.color.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(Color(item.color)),
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the name all width left over after the dot and the amount column,
            // which pushes that column to the end edge.
            Text(
                text = item.categoryName,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2,
            )
            Column(horizontalAlignment = Alignment.End) {
                // trim drops the trailing space when currencySymbol is empty, leaving just the
                // formatted amount.
                Text(
                    text = "${formatDecimal(item.amount)} ${analytics.currencySymbol}".trim(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2,
                )
                // One decimal place in the default locale, e.g. 12.36 gives "12.4%".
                Text(
                    text = "${"%.1f".format(item.percentage)}%",
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}
