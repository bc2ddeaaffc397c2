/*
 * Builds a bottom navigation bar whose row is shared by weighted slots. FabBottomNavigation
 * colours and pads the bar, then hands the row content to EdgeToEdgeBottomNavigation. Each item
 * sets its content colour from its selection state, shows an icon and an optional label, and takes
 * clicks with no ripple. FabSpacer fills one slot with empty space.
 */
package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The background is applied before the padding, so the 10dp side padding is painted in the
 * container colour too.
 */
@JvmName("FabBottomNavigation")
@Composable
fun FabBottomNavigation(
    modifier: Modifier = Modifier,
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    elevation: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Edge-to-edge navigation without the default navigation bar padding.
    EdgeToEdgeBottomNavigation(
        modifier = modifier
            .background(containerColor)
            .padding(horizontal = 10.dp, vertical = 0.dp),
        containerColor = containerColor,
        contentColor = contentColor,
        elevation = elevation,
        content = { content() },
    )
}

@JvmName("FabBottomNavigationItemNoRipple")
@Composable
fun RowScope.FabBottomNavigationItemNoRipple(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    label: @Composable (() -> Unit)?,
    showLabel: Boolean,
    activeColor: Color,
    inactiveColor: Color,
) {
    // Remembering the source keeps the same instance across recompositions. Because the indication
    // is null, presses draw nothing.
    val interactionSource = remember { MutableInteractionSource() }
    val color = if (selected) activeColor else inactiveColor

    // Providing the colour here lets an icon or label that reads LocalContentColor follow
    // selection without being passed a colour.
    CompositionLocalProvider(LocalContentColor provides color) {
        // weight(1f) comes before the caller's modifier, so each item takes an equal share of the
        // row. Because clickable follows the padding, the outer 5dp ring does not take taps.
        Column(
            modifier = Modifier
                .weight(1f)
                .then(modifier)
                .padding(horizontal = 5.dp, vertical = 5.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = onClick,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            icon()
            if (label != null) {
                // A null label gives an icon with no spacer. With showLabel false, only the
                // selected item shows its label; for example, in a row of four items, one caption
                // is visible.
                if (showLabel || selected == true) {
                    Spacer(modifier = Modifier.height(4.dp))
                    // The label uses the caption style, bold when selected, so it can be told
                    // apart beyond colour alone.
                    ProvideTextStyle(
                        value = MaterialTheme.typography.caption.copy(
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                        ),
                        content = label,
                    )
                }

            }

        }
    }
}

@Composable
fun RowScope.FabSpacer() {
    // The empty box gets the same weight(1f) as an item, so it takes one slot's width, and its
    // height is at least 64dp.
    Box(
        modifier = Modifier
            .weight(1f)
            .heightIn(min = 64.dp)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    )
}

/** A bottom bar item: [FabBottomNavigationItemNoRipple] with its label always shown. */
@Composable
fun RowScope.FabBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
) = FabBottomNavigationItemNoRipple(
    selected, onClick, icon, modifier, true, label, true,
    MaterialTheme.colors.primary, MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
)
