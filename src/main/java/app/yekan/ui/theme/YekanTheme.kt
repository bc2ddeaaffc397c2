package app.yekan.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The theme [AppTheme] sets, read under the names the screens use. */
object YekanTheme {
    val colorScheme: Colors
        @Composable @ReadOnlyComposable get() = MaterialTheme.colors

    /** SurfaceOnAccent: content drawn on an accent-filled surface. */
    val colors: YekanColors
        @Composable @ReadOnlyComposable get() = YekanColors(MaterialTheme.colors.onPrimary)

    val shapes: YekanShapes = YekanShapes(roundedXXLarge = RoundedCornerShape(24.dp))

    /** bodyMedium is the 14sp body style (body2). */
    val typography: YekanTypography
        @Composable @ReadOnlyComposable get() =
            YekanTypography(h6 = MaterialTheme.typography.h6, bodyMedium = MaterialTheme.typography.body2)
}

class YekanColors(val SurfaceOnAccent: Color)

class YekanShapes(val roundedXXLarge: RoundedCornerShape)

class YekanTypography(val h6: TextStyle, val bodyMedium: TextStyle)
