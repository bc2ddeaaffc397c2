/*
 * Draws one placeholder row: a rounded 48 dp square, a text column with a title bar and an
 * optional subtitle bar, and a 36 dp circle at the end. Every shape is filled with the brush
 * passed in, so the shimmer from ManagementListSkeleton covers the whole row.
 */
package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

@Composable
internal fun ManagementListSkeletonItem(
    brush: Brush,
    showSubtitle: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(brush),
        )
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the column all the width left after the fixed square, the circle and
        // both spacers, so the fractional widths below are fractions of that remainder.
        Column(modifier = Modifier.weight(1f)) {
            // This bar takes 0.58 of the column width. Its 9 dp corner radius is half the 18 dp
            // height, which gives it fully rounded ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.58f)
                    .height(18.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(brush),
            )
            // Even with the subtitle the column is 18 + 8 + 12 = 38 dp, which is less than the 48
            // dp square. The row is therefore 48 + 2 × 7 = 62 dp tall either way, and this flag
            // only changes what is drawn.
            if (showSubtitle) {
                Spacer(Modifier.height(8.dp))
                // Shorter than the title at 0.34 of the width, and its 6 dp radius is half the 12
                // dp height, so it matches the title's pill shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.34f)
                        .height(12.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(brush),
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(brush),
        )
    }
}
