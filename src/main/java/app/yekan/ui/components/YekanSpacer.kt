package app.yekan.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A square gap of [size] each way, so it spaces a row and a column alike. */
@Composable
fun YekanSpacer(size: Dp) {
    Spacer(Modifier.size(size))
}
