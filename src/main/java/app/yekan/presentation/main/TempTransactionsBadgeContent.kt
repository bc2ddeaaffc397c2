package app.yekan.presentation.main

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Temp Transactions badge content
 */
@Composable
private fun TempTransactionsBadgeContent(
    unreadCount: Int
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Counts above 99 collapse to "99+" to keep the badge narrow; 150 shows "99+", 42 shows
        // "42". Zero and negative values are printed as they are.
        Text(
            text = if (unreadCount > 99) "99+" else unreadCount.toString(),
            color = Color.White,
            style = MaterialTheme.typography.body2,
            fontWeight = FontWeight.Bold
        )
    }
}
