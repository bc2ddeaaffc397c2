package app.yekan.presentation.transactions.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A grey circle of [size] dp in place of an AI request's icon while the tab loads. */
@Composable
fun SizedPlaceholder(size: Float) {
    Box(Modifier.size(size.dp).clip(CircleShape).background(Color.LightGray.copy(alpha = 0.4f)))
}
