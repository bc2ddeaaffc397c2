/*
 * Draws a number centred in white bold caption text, filling whatever container holds it; in
 * HomeTopBar that is the 18 dp circle.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** The count inside a badge, centred in white. */
@Composable
internal fun UnreadBadgeContent(total: Int) {
    // fillMaxSize takes the parent's size, so the centring happens within the badge circle, not
    // the whole bar.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The count is printed as is, with no upper limit or abbreviation.
        Text(total.toString(), color = Color.White, style = MaterialTheme.typography.caption, fontWeight = FontWeight.Bold)
    }
}
