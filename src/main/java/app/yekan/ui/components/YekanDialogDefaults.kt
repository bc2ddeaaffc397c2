/*
 * Keeps dialog spacing, height and font-weight constants in one object, so every dialog reads the
 * same values.
 */
package app.yekan.ui.components

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Shared design constants for Yekan dialogs
 */
object YekanDialogDefaults {
    /**
     * This has the same 24.dp as contentPadding, but as a separate value either one can change
     * alone.
     */
    val dialogPadding = 24.dp
    val contentPadding = 24.dp
    val sectionSpacing = 12.dp
    val smallSpacing = 8.dp
    val tinySpacing = 8.dp
    val iconSpacing = 20.dp
    val minimumHeight = 64.dp
    val buttonHeight = 40.dp
    val titleFontWeight = FontWeight.Medium
    val buttonFontWeight = FontWeight.Medium
}
