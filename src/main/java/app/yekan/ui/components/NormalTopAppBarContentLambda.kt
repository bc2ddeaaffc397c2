/*
 * Draws the content of a top app bar row. From start to end it holds an optional navigation
 * button, a title column with an optional subtitle, and a row of action buttons with an optional
 * overflow menu. It must be called with the RowScope of the enclosing Row, which the title column
 * needs for its weight. Menu open state is not held here: menuExpanded is only read, and every
 * open, close or item pick is reported through onMenuItemSelected, so the caller must store that
 * flag and pass it back in.
 */
package app.yekan.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class NormalTopAppBarContentLambda(
    private val navigationIcon: ImageVector?,
    private val onNavigationClick: (() -> Unit)?,
    private val centered: Boolean,
    private val navigationIconDescription: String?,
    private val contentColor: Color,
    private val title: String,
    private val subtitle: String?,
    private val onSubtitleClick: (() -> Unit)?,
    private val actions: List<YekanToolbarAction>,
    private val showMenu: Boolean,
    private val onMenuItemSelected: (Boolean) -> Unit,
    private val menuExpanded: Boolean,
    private val menuItems: List<*>,
) {

    /**
     * Must run inside a Row, because the three children are placed left to right and the title
     * column takes its width from scope.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // The navigation button appears only when both the icon and its click handler are set; a
        // null description becomes an empty string.
        navigationIcon?.let { icon ->
            onNavigationClick?.let { click ->
                IconButton(
                    onClick = click,
                    modifier = Modifier.size(YekanToolbarConfig.ActionTouchSize),
                ) {
                    ToolbarIconContent(icon, navigationIconDescription.orEmpty(), contentColor).invoke()
                }
            }
        }

        Column(
            modifier = with(scope) {
                // weight(1f) is a RowScope extension, hence with(scope); it gives the title column
                // all the width the other children leave, which pushes the actions to the end. The
                // start padding depends only on navigationIcon, not on onNavigationClick.
                Modifier
                    .weight(1f)
                    .padding(
                        start = if (navigationIcon == null) YekanToolbarConfig.HorizontalPadding else 0.dp,
                        end = YekanToolbarConfig.VerticalPadding,
                    )
            },
            horizontalAlignment = if (centered) Alignment.CenterHorizontally else Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The title is limited to one line and cut with an ellipsis; centered switches both
            // the column alignment and the text alignment.
            Text(
                text = title,
                color = contentColor,
                fontSize = YekanToolbarConfig.TitleFontSize,
                fontWeight = YekanToolbarConfig.TitleFontWeight,
                textAlign = if (centered) TextAlign.Center else TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // With a click handler the subtitle becomes a clickable row with a small down arrow;
            // without one it is plain text. Both forms use 12sp text in the content color at 70%
            // alpha.
            subtitle?.let { sub ->
                if (onSubtitleClick != null) {
                    Row(
                        modifier = Modifier.clickable(onClick = onSubtitleClick),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = sub,
                            color = contentColor.copy(alpha = 0.7f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = if (centered) TextAlign.Center else TextAlign.Start,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Icon(
                            imageVector = Icons.Rounded.KeyboardArrowDown,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = contentColor.copy(alpha = 0.7f),
                        )
                    }
                } else {
                    Text(
                        text = sub,
                        color = contentColor.copy(alpha = 0.7f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = if (centered) TextAlign.Center else TextAlign.Start,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(YekanToolbarConfig.ItemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each action becomes a fixed-size button; a disabled action is still shown but
            // ignores clicks.
            actions.forEach { action ->
                IconButton(
                    onClick = action.onClick,
                    modifier = Modifier.size(YekanToolbarConfig.ActionTouchSize),
                    enabled = action.enabled,
                ) {
                    ToolbarActionIconContent(action, contentColor).invoke()
                }
            }

            if (showMenu) {
                // The Box holds the button and the menu together, so the dropdown opens at the
                // overflow button.
                Box(contentAlignment = Alignment.TopStart) {
                    // Tapping passes true to ask the caller to open the menu; dismissing passes
                    // false.
                    IconButton(
                        onClick = { onMenuItemSelected(true) },
                        modifier = Modifier.size(YekanToolbarConfig.ActionTouchSize),
                    ) {
                        Icon(Icons.Rounded.MoreVert, contentDescription = null, tint = contentColor)
                    }
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { onMenuItemSelected(false) },
                    ) {
                        // The cast checks nothing at runtime, so every element of menuItems is
                        // expected to be a YekanToolbarAction.
                        @Suppress("UNCHECKED_CAST")
                        ToolbarDropdownMenuContent(menuItems as List<YekanToolbarAction>) {
                            // The chosen action runs first, and then the menu is closed through
                            // the same callback.
                            it.onClick()
                            onMenuItemSelected(false)
                        }.invoke(this)
                    }
                }
            }
        }
    }
}
