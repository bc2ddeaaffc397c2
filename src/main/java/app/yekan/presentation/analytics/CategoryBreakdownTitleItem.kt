/*
 * Renders the header card of a category breakdown: invoke draws a full-width Surface with a faint
 * primary tint and rounded corners. Inside it, a small label read from string resources sits above
 * the bold title passed to the constructor. The card's bottom padding uses the shared small
 * spacing from YekanUiContract, the same spacing the total row uses.
 */
package app.yekan.presentation.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.yekan.R
import app.yekan.ui.theme.YekanUiContract

// فقط محتوای lambda مربوط به عنوان کارت داخل items
internal class CategoryBreakdownTitleItem(
    private val title: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Primary color at 9% alpha with zero elevation makes the card a tinted block with no
        // shadow.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = YekanUiContract.Spacing.smallSpacing),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colors.primary.copy(alpha = 0.09f),
            elevation = 0.dp,
        ) {
            // spacedBy(3dp) puts a fixed 3dp gap between the label and the title.
            Column(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.bar_chart),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.caption,
                )

                // The title is shown exactly as given to the constructor, in onSurface so it
                // contrasts with the tinted background.
                Text(
                    text = title,
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }
}
