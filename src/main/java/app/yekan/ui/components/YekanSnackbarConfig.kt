/*
 * Holds the shared snackbar constants: default style and position, sizes in dp and sp, one color
 * per message kind, and timings. YekanSnackbarData takes its defaults for position, style,
 * duration, dismissibility, progress bar and gradient from here.
 */
package app.yekan.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object YekanSnackbarConfig {
    val defaultStyle = YekanSnackbarStyle.Rectangle
    val defaultPosition = YekanSnackbarPosition.Top

    val minWidth = 120.dp
    val maxWidth = 160.dp
    val horizontalPadding = 8.dp
    val verticalPadding = 8.dp
    val height = 45.dp
    val elevation = 0.dp
    val cornerRadius = 16.dp

    val successColor = Color(0xFF4CAF50)
    val errorColor = Color(0xFFD32F2F)

    val warningColor = Color(0xFFED6C02)
    val infoColor = Color(0xFF1976D2)

    val iconSize = 20.dp
    val contentPadding = 16.dp

    /**
     * Milliseconds as a Long, the same unit as YekanSnackbarData.duration.
     */
    val defaultDuration = 3000L
    val animationDuration = 300

    val messageFontSize = 12.sp
    val actionFontSize = 12.sp
    val actionHeight = 28.dp

    val defaultShowProgressBar = true
    val progressBarHeight = 3.dp

    val defaultDismissible = true

    /**
     * Default for YekanSnackbarData.showGradient.
     */
    val defaultShowScrim = true
}
