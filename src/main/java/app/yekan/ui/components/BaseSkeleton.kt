package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The side padding of a sheet's rows. */
val ModalPadding = 16.dp

/**
 * A placeholder bar [thickness] high painted with [brush] (faded when not [animated]): with
 * [alsoTrailingFrame] a [trailingFrameWidth] wide frame, else the width less [trailingSpaceWidth];
 * [hasCap] rounds its ends fully.
 */
@Composable
fun BaseSkeleton(
    modifier: Modifier,
    brush: Brush,
    animated: Boolean,
    thickness: Dp,
    alsoTrailingFrame: Boolean,
    trailingSpaceWidth: Dp = 0.dp,
    trailingFrameWidth: Dp = 0.dp,
    hasCap: Boolean,
) {
    val width = if (alsoTrailingFrame) Modifier.width(trailingFrameWidth) else Modifier.padding(end = trailingSpaceWidth).fillMaxWidth()
    Box(
        modifier.then(width).height(thickness).clip(if (hasCap) CircleShape else RoundedCornerShape(4.dp))
            .background(brush, alpha = if (animated) 1f else 0.5f),
    )
}
