package app.yekan.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * Material surface shapes used app-wide via [AppTheme]'s `shapes` parameter.
 *
 *  - [AppShapes.small] (4)
 *  - [AppShapes.medium] (8)
 *  - [AppShapes.large] (12)
 */
val AppShapes: Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(12.dp),
)
