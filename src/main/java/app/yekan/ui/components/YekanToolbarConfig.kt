/*
 * Holds the toolbar's fixed sizes, text style and spacing as read-only values in one singleton
 * object, so every use reads the same values.
 */
package app.yekan.ui.components

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Configuration object for YekanToolbar design tokens.
 */
object YekanToolbarConfig {
    // Dimensions
    val ToolbarHeight = 56.dp
    val ZeroSpacing = 0.dp

    // Typography
    val TitleFontSize = 18.sp
    val TitleFontWeight = FontWeight.Medium
    val NavIconSize = 24.dp
    val ActionIconSize = 24.dp
    /**
     * A 48.dp touch area around a 24.dp icon leaves 12.dp of tappable margin on each side.
     */
    val ActionTouchSize = 48.dp

    // Spacing
    val HorizontalPadding = 16.dp
    val VerticalPadding = 16.dp
    val ItemSpacing = 8.dp

    // Max visible actions
    const val MaxVisibleActions = 3
}
