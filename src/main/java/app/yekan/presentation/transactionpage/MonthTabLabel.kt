/*
 * Draws one month tab label with the month name, a small dot under it and an underline along the
 * bottom edge. The selected flag bolds the name and shows the underline, and the tab's
 * isCurrentMonth flag shows the dot. When either mark is off it is drawn transparent rather than
 * left out, so every label keeps the same layout and nothing shifts when the selection moves
 * between tabs.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class MonthTabLabel(
    private val selected: Boolean,
    private val tab: MonthTab
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        // The outer box fills the tab so the name column can be centred while the underline is
        // pinned to the bottom on its own.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Kept to one unwrapped line with an ellipsis so a long month name cannot make the
                // tab taller.
                Text(
                    text = tab.displayName,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(4.dp))
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(if (tab.isCurrentMonth) Color.White else Color.Transparent, CircleShape)
                )
            }

            // The underline spans 60% of the tab width and rounds only its top corners, so it sits
            // flat on the bottom edge.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(0.6f)
                    .height(4.dp)
                    .background(
                        if (selected) Color.White else Color.Transparent,
                        RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp)
                    )
            )
        }
    }

}
