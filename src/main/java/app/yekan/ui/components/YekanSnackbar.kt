/*
 * Shows a short message bar in a popup, with its color, icon, shape and placement taken from a
 * data object. YekanSnackbarHost takes nullable data. When the data is non-null, it opens a
 * non-focusable Popup, reports visibility through the function held in LocalStatusBarColor, can
 * draw a theme-colored gradient strip, and places YekanSnackbar on top. YekanSnackbar picks its
 * color and icon from the type and runs a timer that calls onDismiss after data.duration, except
 * for Loading. It draws either a full-width Rectangle or a floating Card. The timer, the action
 * button and the close button all call the same onDismiss, which the host wires to
 * onDismissSnackbar, so the caller hides the bar by clearing data.
 */
package app.yekan.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.zIndex
import app.yekan.LocalStatusBarColor
import app.yekan.ui.theme.isDarkTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fixed height of the Rectangle style box and the slide distance the host uses for that style; it
 * takes its value from YekanSnackbarConfig.minWidth.
 */
val snackbarHeight = YekanSnackbarConfig.minWidth

/**
 * Draws one snackbar for data and owns its auto-dismiss timer; modifier goes on the outer Box or
 * Card, and onDismiss is the single exit path for the timer and both buttons.
 */
@Composable
fun YekanSnackbar(
    data: YekanSnackbarData,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    // رنگ بر اساس type
    val containerColor = when (data.type) {
        YekanSnackbarType.Info    -> YekanSnackbarConfig.infoColor
        YekanSnackbarType.Success -> YekanSnackbarConfig.successColor
        YekanSnackbarType.Error   -> YekanSnackbarConfig.errorColor
        YekanSnackbarType.Warning -> YekanSnackbarConfig.warningColor
        // Loading has no color of its own and reuses successColor.
        YekanSnackbarType.Loading -> YekanSnackbarConfig.successColor
    }

    val icon = when (data.type) {
        YekanSnackbarType.Info    -> Icons.Rounded.Info
        YekanSnackbarType.Success -> Icons.Rounded.CheckCircle
        YekanSnackbarType.Error   -> Icons.Rounded.Error
        YekanSnackbarType.Warning -> Icons.Rounded.Warning
        // Loading has no icon; this null is never read, because both layouts draw a spinner
        // instead of Icon for Loading, so the requireNotNull calls below always get a value.
        YekanSnackbarType.Loading -> null
    }

    // Fraction from 0 to 1 of the duration that has passed; the progress bar reads it as its fill
    // width.
    var progress by remember { mutableFloatStateOf(0f) }
    // Keyed on data, so a new data object cancels the running timer and starts a fresh one, and
    // leaving composition cancels it as well.
    LaunchedEffect(data) {
        if (data.type == YekanSnackbarType.Loading) {
            // Loading snackbars never close on their own; they stay until a button calls onDismiss
            // or the caller clears data.
            return@LaunchedEffect
        }

        // duration is used in milliseconds both as the delay and as the tween length; for example,
        // 3000 fills the bar linearly over 3 s and dismisses at 3000 ms.
        val intervals = data.duration
        if (data.showProgress) {
            // The animation runs in a child coroutine so the parent can wait with delay at the
            // same time; each frame writes the new value into progress.
            val progressJob = launch {
                animate(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = intervals.toInt(), easing = LinearEasing)
                ) { value, _ ->
                    progress = value
                }
            }
            delay(intervals)
            // Stops the animation before dismissing, so it cannot keep writing progress if it has
            // not yet reached 1 when the delay ends.
            progressJob.cancel()
            onDismiss()
        } else {
            // Without a bar, the timer only waits and then dismisses.
            delay(intervals)
            onDismiss()
        }
    }

    // A non-null label is what decides whether an action button appears.
    val buttonText = data.actionLabel

    if (data.style == YekanSnackbarStyle.Rectangle) {
        val position = data.position
        // Top position rounds the top two corners, and any other position rounds the bottom two,
        // leaving the other pair square.
        val shape = if (position == YekanSnackbarPosition.Top) {
            RoundedCornerShape(
                topStart = YekanSnackbarConfig.cornerRadius,
                topEnd = YekanSnackbarConfig.cornerRadius,
                bottomEnd = 0.dp,
                bottomStart = 0.dp
            )
        } else {
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = YekanSnackbarConfig.cornerRadius,
                bottomStart = YekanSnackbarConfig.cornerRadius
            )
        }

        // Fixed height snackbarHeight; the horizontal inset reuses the verticalPadding value, and
        // content aligns to the top or bottom start to match the position.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(snackbarHeight)
                .clip(shape)
                .background(color = containerColor)
                .padding(horizontal = YekanSnackbarConfig.verticalPadding),
            contentAlignment = if (position == YekanSnackbarPosition.Top) Alignment.TopStart else Alignment.BottomStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Top padding is added only for Top position; bottom padding is dropped when a
                // progress bar follows, because the bar carries its own bottom padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = if (position == YekanSnackbarPosition.Top) YekanSnackbarConfig.verticalPadding else 0.dp,
                            end = 0.dp,
                            bottom = if (data.showProgress) 0.dp else YekanSnackbarConfig.verticalPadding
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Loading shows a spinner at the same iconSize as the icon, so the message
                    // starts at the same offset either way.
                    if (data.type == YekanSnackbarType.Loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(YekanSnackbarConfig.iconSize),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = requireNotNull(icon),
                            contentDescription = null,
                            modifier = Modifier.size(YekanSnackbarConfig.iconSize),
                            tint = Color.White
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    // weight(1f) lets the message take the leftover width and wrap, which pushes
                    // the buttons to the end.
                    Text(
                        text = data.message,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = YekanSnackbarConfig.messageFontSize,
                        fontWeight = FontWeight.Medium,
                    )

                    if (buttonText != null) {
                        // The optional onAction runs before dismissal, so a label without onAction
                        // simply closes the bar.
                        TextButton(
                            onClick = {
                                data.onAction?.invoke()
                                onDismiss()
                            },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = Color.White
                            )
                        ) {
                            Text(
                                text = buttonText,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = YekanSnackbarConfig.actionFontSize
                            )
                        }
                    }

                    if (data.dismissible) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // Tap target of size actionHeight that calls onDismiss; its content lambda
                        // is empty.
                        IconButton(
                            onClick = onDismiss,
                            modifier = Modifier.size(YekanSnackbarConfig.actionHeight)
                        ) {}
                    } else if (data.type == YekanSnackbarType.Loading) {
                        // A non-dismissible Loading bar keeps an empty slot of 8dp plus
                        // actionHeight, so its width matches a dismissible one.
                        Spacer(modifier = Modifier.width(8.dp))
                        Spacer(modifier = Modifier.size(YekanSnackbarConfig.actionHeight))
                    }
                }
                // The track is white at 20% alpha and the fill is white at 60%, with width equal
                // to progress times the track width; for example, 0.25 fills a quarter.
                if (data.showProgress) {
                    // The padding comes after height, so it eats into the fixed progressBarHeight
                    // and the drawn track is thinner by verticalPadding.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(YekanSnackbarConfig.progressBarHeight)
                            .padding(bottom = YekanSnackbarConfig.verticalPadding)
                            .background(Color.White.copy(alpha = 0.2f)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(fraction = progress)
                                .background(Color.White.copy(alpha = 0.6f))
                        )
                    }
                }
            }
        }
    } else {
        // Floating style, inset horizontally by verticalPadding and 8dp vertically; the shadow
        // uses a 12dp corner shape while the card shape is 8dp, and card elevation is 0, so only
        // the shadow modifier casts one.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = YekanSnackbarConfig.verticalPadding,
                    vertical = 8.dp
                )
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(12.dp)
                ),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = containerColor,
            elevation = 0.dp,
        ) {
            Column(
            ) {
                // This layout uses fixed 24dp icon, 5dp padding and 32dp button sizes instead of
                // the config values used by Rectangle.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (data.type == YekanSnackbarType.Loading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = requireNotNull(icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.White
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = data.message,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = YekanSnackbarConfig.messageFontSize,
                        fontWeight = FontWeight.Medium,

                        )

                    // Same action behavior as the Rectangle layout: onAction if present, then
                    // onDismiss.
                    if (buttonText != null) {
                        TextButton(
                            onClick = {
                                data.onAction?.invoke()
                                onDismiss()
                            },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = Color.White
                            )
                        ) {
                            Text(
                                text = buttonText,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 14.sp
                            )
                        }
                    }

                    if (data.dismissible) {
                        Spacer(modifier = Modifier.width(8.dp))
                        IconButton(
                            onClick = onDismiss,
                            modifier = Modifier.size(32.dp)
                        ) {

                        }
                    } else if (data.type == YekanSnackbarType.Loading) {
                        // Keeps the same empty slot for a non-dismissible Loading card, so the
                        // message width does not change.
                        Spacer(modifier = Modifier.width(8.dp))
                        Spacer(modifier = Modifier.size(32.dp))
                    }
                }
                if (data.showProgress) {
                    // No bottom padding here, so the bar runs flush along the card's bottom edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(YekanSnackbarConfig.progressBarHeight)
                            .background(Color.White.copy(alpha = 0.2f)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(fraction = progress)
                                .background(Color.White.copy(alpha = 0.6f))
                        )
                    }
                } else if (data.type == YekanSnackbarType.Loading) {
                    // A Loading card without a bar reserves the bar's height, so it is as tall as
                    // a timed card.
                    Spacer(modifier = Modifier.height(YekanSnackbarConfig.progressBarHeight))
                }
            }
        }
    }
}

/**
 * Shows at most one snackbar, for the current data, and nothing at all when data is null.
 */
@Composable
fun YekanSnackbarHost(
    data: YekanSnackbarData?,
    onDismissSnackbar: () -> Unit,
    modifier: Modifier,
) {
    // The value from LocalStatusBarColor is called as a Boolean callback: true while data is
    // present, false once cleared. LaunchedEffect(data) reruns on every data change, including a
    // swap between two non-null values.
    val onSnackbarVisible = LocalStatusBarColor.current
    val bottomSheetManager = rememberYekanBottomSheetManager()
    // Collected as state so the gradient is recomposed when bottom sheet visibility changes.
    val isBottomSheet = bottomSheetManager.visible.collectAsState()
    LaunchedEffect(data) {
        onSnackbarVisible(data != null)
    }

    data?.let { snkData ->
        val alignment = if (snkData.position == YekanSnackbarPosition.Top)
            Alignment.BottomCenter else Alignment.TopCenter

        // Non-focusable, so input keeps reaching the screen below; back press reaches
        // onDismissRequest only when dismissible, outside taps never dismiss, and disabled
        // clipping lets it draw past window bounds.
        Popup(
            alignment = alignment,
            offset = IntOffset.Zero,
            onDismissRequest = onDismissSnackbar,
            properties = PopupProperties(
                focusable = false,
                dismissOnBackPress = snkData.dismissible,
                dismissOnClickOutside = false,
                clippingEnabled = false
            )
        ) {

            val density = LocalDensity.current
            // Slide distance in pixels: snackbarHeight for Rectangle, 80dp for Card; for example,
            // at density 2.0, 80dp becomes 160px.
            val snackbarHeightPx = with(density) { if (snkData.style == YekanSnackbarStyle.Rectangle) snackbarHeight.toPx() else 80.dp.toPx() }

            // Top position slides in from one full height above its place and other positions from
            // one height below, each with a low-bounce spring plus fade.
            val enter = if (snkData.position == YekanSnackbarPosition.Top) {
                slideInVertically(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessMedium
                    ),
                    initialOffsetY = { -snackbarHeightPx.toInt() }
                ) + fadeIn()
            } else {
                slideInVertically(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessMedium
                    ),
                    initialOffsetY = { snackbarHeightPx.toInt() }
                ) + fadeIn()
            }

            // Exit mirrors the enter direction but uses a fixed tween of animationDuration with
            // FastOutSlowInEasing.
            val exit = if (snkData.position == YekanSnackbarPosition.Top) {
                slideOutVertically(
                    animationSpec = tween(
                        durationMillis = YekanSnackbarConfig.animationDuration,
                        easing = FastOutSlowInEasing
                    ),
                    targetOffsetY = { -snackbarHeightPx.toInt() }
                ) + fadeOut()
            } else {
                slideOutVertically(
                    animationSpec = tween(
                        durationMillis = YekanSnackbarConfig.animationDuration,
                        easing = FastOutSlowInEasing
                    ),
                    targetOffsetY = { snackbarHeightPx.toInt() }
                ) + fadeOut()
            }
            // When data becomes null, the whole Popup leaves composition, which removes this
            // content along with it.
            AnimatedVisibility(
                visible = true,
                enter = enter,
                exit = exit
            ) {

                // Rectangle sits edge to edge; Card gets a top inset of elevation when not at Top,
                // and a bottom inset of height when at Top.
                val padding = if (snkData.style == YekanSnackbarStyle.Rectangle) {
                    PaddingValues(0.dp)
                } else {
                    PaddingValues(
                        start = 0.dp,
                        end = 0.dp,
                        top = if (snkData.position == YekanSnackbarPosition.Top) 0.dp else YekanSnackbarConfig.elevation,
                        bottom = if (snkData.position == YekanSnackbarPosition.Top) YekanSnackbarConfig.height else 0.dp
                    )

                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The gradient is drawn only when the data asks for it and no bottom sheet is
                    // visible.
                    if (snkData.showGradient) {
                        if (!isBottomSheet.value) {
                            val isDark = isDarkTheme()
                            // Black in dark theme, white otherwise, so the strip fades into the
                            // screen background.
                            val baseColor = if (isDark) Color.Black else Color.White

                            // verticalGradient runs top to bottom, so for Top the strip goes from
                            // transparent at the top to opaque at the bottom, and other positions
                            // reverse it, over eight alpha stops.
                            val colors = if (snkData.position == YekanSnackbarPosition.Top) {
                                listOf(
                                    Color.Transparent,
                                    baseColor.copy(alpha = 0.05f),
                                    baseColor.copy(alpha = 0.15f),
                                    baseColor.copy(alpha = 0.30f),
                                    baseColor.copy(alpha = 0.50f),
                                    baseColor.copy(alpha = 0.70f),
                                    baseColor.copy(alpha = 0.90f),
                                    baseColor.copy(alpha = 1.00f),
                                )
                            } else {
                                listOf(
                                    baseColor.copy(alpha = 1.00f),
                                    baseColor.copy(alpha = 0.90f),
                                    baseColor.copy(alpha = 0.70f),
                                    baseColor.copy(alpha = 0.50f),
                                    baseColor.copy(alpha = 0.30f),
                                    baseColor.copy(alpha = 0.15f),
                                    baseColor.copy(alpha = 0.05f),
                                    Color.Transparent,
                                )
                            }

                            // Strip height comes from YekanSnackbarConfig.maxWidth; at Top it also
                            // gets statusBarsPadding, and zIndex 1 keeps it under the snackbar.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(YekanSnackbarConfig.maxWidth)
                                    .align(
                                        if (snkData.position == YekanSnackbarPosition.Top)
                                            Alignment.BottomCenter else Alignment.TopCenter
                                    )
                                    .then(
                                        if (snkData.position == YekanSnackbarPosition.Top)
                                            Modifier.statusBarsPadding() else Modifier
                                    )
                                    .zIndex(1f)
                                    .background(
                                        brush = Brush.verticalGradient(colors = colors)
                                    )
                            )
                        }
                    }

                    // zIndex 2 draws the snackbar above the gradient; the style- and
                    // position-dependent padding is applied here.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(padding)
                            .zIndex(2f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The host's own modifier is passed down to YekanSnackbar rather than used
                        // on the host's layout.
                        YekanSnackbar(
                            data = snkData,
                            onDismiss = onDismissSnackbar,
                            modifier = modifier
                        )
                    }
                }
            }
        }
    }
}
