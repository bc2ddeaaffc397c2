/*
 * Supplies the app's floating action buttons: a fixed extended button, and one that collapses to
 * its icon once its list scrolls past the first item. It also gives the single screen position
 * they all use, reached through three names. Both buttons turn a plain Dp elevation into the
 * library's elevation defaults and use the theme's primary colour unless told otherwise.
 */
package app.yekan.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** An extended FAB: icon and text, in the theme's primary colours. */
@JvmName("YekanFloatingActionButton")
@Composable
fun YekanFloatingActionButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = contentColorFor(containerColor),
    elevation: Dp = 6.dp,
) = ExtendedFloatingActionButton(
    text = { Text(contentDescription) },
    onClick = onClick,
    modifier = modifier,
    icon = { Icon(icon, contentDescription = null) },
    backgroundColor = containerColor,
    contentColor = contentColor,
    elevation = FloatingActionButtonDefaults.elevation(defaultElevation = elevation),
)

/**
 * A [YekanFloatingActionButton] that folds to its icon while [listState] is scrolled away from the
 * top, so it covers less of the list.
 */
@JvmName("YekanFloatingActionButtonPositioned")
@Composable
fun YekanFloatingActionButtonPositioned(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = contentColorFor(containerColor),
    elevation: Dp = 6.dp,
    listState: LazyListState = rememberLazyListState(),
) {
    // derivedStateOf recomposes only when the boolean flips, not on every scroll offset. The
    // button stays expanded while any part of item 0 is first. With the default state, which is
    // tied to no list, it never collapses.
    val atTop by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
    // The icon and label share the text slot, so hiding the label shrinks the whole button down to
    // the icon.
    ExtendedFloatingActionButton(
        text = {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The icon gets the description only when collapsed; when expanded, the visible
                // label is already read out, so it is not read twice.
                Icon(icon, contentDescription = if (atTop) null else contentDescription)
                // Inside a Row this animates width as well as fading, so the button narrows and
                // widens smoothly.
                AnimatedVisibility(visible = atTop) {
                    // The start gap sits inside the animated part, so it disappears with the
                    // label.
                    Text(contentDescription, modifier = Modifier.padding(start = 8.dp))
                }
            }
        },
        onClick = onClick,
        modifier = modifier,
        backgroundColor = containerColor,
        contentColor = contentColor,
        elevation = FloatingActionButtonDefaults.elevation(defaultElevation = elevation),
    )
}

/** Where the app's screens put their floating action button. */
@Composable
fun yekanFloatingActionButtonPosition(): FabPosition = FabPosition.End

/**
 * Another name for the same position; changing yekanFloatingActionButtonPosition moves the button
 * for callers of all three names.
 */
@Composable
fun getYekanFabPosition(): FabPosition = yekanFloatingActionButtonPosition()

@Composable
fun YekanFabPosition(): FabPosition = yekanFloatingActionButtonPosition()

/** One tab of a FAB that changes with the selected tab: its id, icon, label and action. */
data class FabTabItem(
    val id: String,
    val icon: ImageVector,
    val contentDescription: String,
    val onClick: () -> Unit,
)
