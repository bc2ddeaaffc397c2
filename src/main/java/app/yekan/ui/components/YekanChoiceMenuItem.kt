package app.yekan.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/** A toolbar action or overflow menu entry: its icon, its title's string resource and its handler. */
data class YekanChoiceMenuItem(
    val icon: ImageVector,
    @StringRes val title: Int,
    val onSelected: () -> Unit,
    val isDestructive: Boolean = false,
)

/** Text styles of the toolbar's title and subtitle. */
object YekanTextStyleConfig {
    object Title {
        val Medium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }

    object Body {
        val Small = TextStyle(fontSize = 12.sp)
    }
}

/** A one-line title over an optional subtitle; with onClick set the pair is clickable. */
@Composable
fun YekanClickableText(
    text: String,
    subtitle: String?,
    onClick: (() -> Unit)?,
    modifier: Modifier,
    style: TextStyle,
    subtitleStyle: TextStyle,
) {
    Column(if (onClick != null) modifier.clickable(onClick = onClick) else modifier) {
        Text(text, style = style, maxLines = 1, overflow = TextOverflow.Ellipsis)
        subtitle?.let { Text(it, style = subtitleStyle, maxLines = 1, overflow = TextOverflow.Ellipsis) }
    }
}
