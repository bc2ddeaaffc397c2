package app.yekan.ui.components

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** A round icon-only FAB. It has no disabled state, so [disabledColor] is not drawn. */
@JvmName("YekanCircleFloatingActionButton")
@Composable
fun YekanCircleFloatingActionButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    disabledColor: Color,
) = FloatingActionButton(onClick = onClick, backgroundColor = containerColor, contentColor = contentColor) {
    Icon(icon, contentDescription = contentDescription)
}
