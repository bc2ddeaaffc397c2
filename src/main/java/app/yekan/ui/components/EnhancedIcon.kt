package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A white icon on a rounded tile filled with a diagonal [gradient]. */
@JvmName("EnhancedIcon")
@Composable
fun EnhancedIcon(
    icon: ImageVector,
    gradient: List<Color>,
    size: Dp = 40.dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(size * 0.3f))
            .background(Brush.linearGradient(gradient)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(size * 0.5f))
    }
}

/** Two-stop gradients for [EnhancedIcon] tiles, light stop first. */
object EnhancedIconGradients {
    val blueGradient = listOf(Color(0xFF64B5F6), Color(0xFF1565C0))
    val tealGradient = listOf(Color(0xFF4DB6AC), Color(0xFF00796B))
    val purpleGradient = listOf(Color(0xFFBA68C8), Color(0xFF6A1B9A))
    val redGradient = listOf(Color(0xFFE57373), Color(0xFFC62828))
    val amberGradient = listOf(Color(0xFFFFD54F), Color(0xFFFF8F00))
    val cyanGradient = listOf(Color(0xFF4DD0E1), Color(0xFF00838F))
    val orangeGradient = listOf(Color(0xFFFFB74D), Color(0xFFEF6C00))
    val peachGradient = listOf(Color(0xFFFFAB91), Color(0xFFE64A19))
    val neutral = listOf(Color(0xFFBDBDBD), Color(0xFF757575))

    /** The theme's primary colour as a gradient. */
    val accent: List<Color>
        @Composable get() = gradientPair(MaterialTheme.colors.primary)

    /** A gradient from a lighter shade of [color] to [color] itself. */
    fun gradientPair(color: Color): List<Color> = listOf(color.copy(alpha = 0.7f), color)
}
