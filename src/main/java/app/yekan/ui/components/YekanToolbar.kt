/*
 * Draws the app's top bar, which has two modes: a normal bar with a title, icons and an overflow
 * menu, and a search bar with a text field. YekanToolbar decides which actions show as icons and
 * which go into the menu. It holds the menu's open state and a focus requester, and uses Crossfade
 * to switch to SearchTopAppBarContent or NormalTopAppBarContent when the caller flips searching.
 * The search text and the back action stay with the caller through query, onQueryChange and
 * onSearchBack. YekanSimpleToolbar passes a fixed, direction-aware back chevron to YekanToolbar
 * and never turns search on.
 */
package app.yekan.ui.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.yekan.R

/**
 * A common Toolbar for the application that supports search and overflow menus.
 */
@JvmName("YekanToolbar")
@Composable
fun YekanToolbar(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        onSubtitleClick: (() -> Unit)? = null,
        navigationIcon: ImageVector? = null,
        navigationIconDescription: String? = null,
        onNavigationClick: (() -> Unit)? = null,
        actions: List<YekanChoiceMenuItem> = emptyList(),
        menuItems: List<YekanChoiceMenuItem> = emptyList(),
        containerColor: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(containerColor),
        tonalElevation: Dp = YekanToolbarConfig.ZeroSpacing,
        toolbarHeight: Dp = YekanToolbarConfig.ToolbarHeight,
        searchEnabled: Boolean = false,
        showDivider: Boolean = false,
        shadowColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        searching: Boolean = false,
        query: String = "",
        placeholder: String = "",
        onQueryChange: ((String) -> Unit)? = null,
        onSearchBack: (() -> Unit)? = null,
) {
    // Only the search field's text alignment reads this flag; the normal bar relies on the
    // platform's own layout mirroring.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // This state lives here rather than in NormalTopAppBarContent, so it survives that content
    // being removed while the search mode is showing.
    var menuExpanded by remember { mutableStateOf(false) }

    // The overflow button appears when there are explicit menu items, or when there are more
    // actions than the visible limit allows.
    val showOverflow = menuItems.isNotEmpty() || actions.size > YekanToolbarConfig.MaxVisibleActions

    // When the overflow button shows, it takes one of the icon slots, so the icon count plus the
    // button never exceeds MaxVisibleActions. take needs a non-negative count, so the limit must
    // be at least 1 whenever overflow shows. For example, with a limit of 3, three actions and no
    // menu items all show as icons, while four actions show two icons and the overflow button.
    val fixedActions =
            if (showOverflow) actions.take(YekanToolbarConfig.MaxVisibleActions - 1)
            else actions.take(YekanToolbarConfig.MaxVisibleActions)

    // Actions that do not fit next to the overflow button are moved into the menu
    val overflowItems =
            if (showOverflow) {
                // Explicit menu items come first, followed by the actions that were cut off. With
                // a limit of 3, five actions and one menu item, the menu lists that item and then
                // actions 3, 4 and 5.
                menuItems + actions.drop(YekanToolbarConfig.MaxVisibleActions - 1)
            } else menuItems

    // Remembered so that the same requester, attached to the search TextField, is the one this
    // effect asks to focus.
    val focusRequester = remember { FocusRequester() }

    // Keyed on searching, so it runs again on each switch between modes and only requests focus
    // when entering search. Leaving search does not clear focus here.
    LaunchedEffect(searching) {
        if (searching) {
            focusRequester.requestFocus()
        }
    }

    // The Column stacks the optional divider under the bar and carries the caller's modifier.
    Column(modifier = modifier) {
        // Elevation is left at 0 here because tonalElevation is passed to the inner TopAppBar
        // instead. This Surface's color also fills any area the inner bar does not cover.
        Surface(
                color = containerColor,
                contentColor = contentColor,
                elevation = 0.dp,
        ) {
            // Crossfade animates between the two contents whenever searching changes. Both
            // contents use the same height, colors and elevation, so the swap does not move the
            // layout.
            Crossfade(targetState = searching) { isSearching ->
                if (isSearching) {
                    // Search mode ignores the title, the actions and the menu.
                    SearchTopAppBarContent(
                            toolbarHeight = toolbarHeight,
                            containerColor = containerColor,
                            contentColor = contentColor,
                            elevation = tonalElevation,
                            isRtl = isRtl,
                            query = query,
                            placeholder = placeholder,
                            focusRequester = focusRequester,
                            onQueryChange = onQueryChange,
                            onBack = onSearchBack,
                    )
                } else {
                    // Gets the already-split lists and a callback that writes menuExpanded, so the
                    // menu opens and closes through this function's state.
                    NormalTopAppBarContent(
                            title = title,
                            subtitle = subtitle,
                            onSubtitleClick = onSubtitleClick,
                            navigationIcon = navigationIcon,
                            navigationIconDescription = navigationIconDescription,
                            onNavigationClick = onNavigationClick,
                            actions = fixedActions,
                            menuItems = overflowItems,
                            showOverflow = showOverflow,
                            searchEnabled = searchEnabled,
                            menuExpanded = menuExpanded,
                            onMenuExpandedChange = { menuExpanded = it },
                            toolbarHeight = toolbarHeight,
                            containerColor = containerColor,
                            contentColor = contentColor,
                            elevation = tonalElevation,
                    )
                }
            }
        }

        // Subtle bottom stroke to separate toolbar from content
        if (showDivider) {
            // The divider is drawn outside the Surface, so it sits below the bar instead of inside
            // it.
            Divider(
                    color = shadowColor,
                    thickness = 1.dp,
            )
        }
    }
}

/**
 * Shows a back button and a single-line text field in a TopAppBar. The field's value is always the
 * caller's query, so typing only changes it if onQueryChange feeds the new text back; with a null
 * callback the field stays as it is.
 */
@JvmName("SearchTopAppBarContent")
@Composable
fun SearchTopAppBarContent(
        toolbarHeight: Dp,
        containerColor: Color,
        contentColor: Color,
        elevation: Dp,
        isRtl: Boolean,
        query: String,
        placeholder: String,
        focusRequester: FocusRequester,
        onQueryChange: ((String) -> Unit)?,
        onBack: (() -> Unit)?,
) {
    // statusBarsPadding comes before height, so the bar's total height is the status bar inset
    // plus toolbarHeight, and the inner background starts below the inset.
    TopAppBar(
            modifier =
                    Modifier.statusBarsPadding()
                            .height(toolbarHeight)
                            .background(containerColor),
            backgroundColor = containerColor,
            contentColor = contentColor,
            elevation = elevation,
    ) {
        // A null onBack makes the button do nothing while it still shows and responds to taps.
        IconButton(onClick = { onBack?.invoke() }) {
            Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    contentDescription = stringResource(id = R.string.core_navigate_up_description),
            )
        }
        // weight(1f) lets the field fill the space left after the back button, and the focus
        // requester lets YekanToolbar focus it on entering search.
        TextField(
                modifier = Modifier.weight(1f).focusRequester(focusRequester),
                colors =
                        TextFieldDefaults.textFieldColors(
                                backgroundColor = containerColor,
                                textColor = contentColor,
                        ),
                value = query,
                onValueChange = { onQueryChange?.invoke(it) },
                textStyle =
                        LocalTextStyle.current.copy(
                                textAlign = if (isRtl) TextAlign.Right else TextAlign.Left
                        ),
                placeholder = { Text(placeholder) },
                singleLine = true,
        )
    }
}

/**
 * Shows an optional navigation button, the title block, the given action icons and, when
 * showOverflow is true, a more-options button with a dropdown menu. The menu's open state is read
 * from menuExpanded and changed only through onMenuExpandedChange, so the caller owns it.
 */
@JvmName("NormalTopAppBarContent")
@Composable
fun NormalTopAppBarContent(
        title: String,
        subtitle: String?,
        onSubtitleClick: (() -> Unit)?,
        navigationIcon: ImageVector?,
        navigationIconDescription: String?,
        onNavigationClick: (() -> Unit)?,
        actions: List<YekanChoiceMenuItem>,
        menuItems: List<YekanChoiceMenuItem>,
        showOverflow: Boolean,
        menuExpanded: Boolean,
        onMenuExpandedChange: (Boolean) -> Unit,
        searchEnabled: Boolean,
        toolbarHeight: Dp,
        containerColor: Color,
        contentColor: Color,
        elevation: Dp,
) {
    TopAppBar(
            modifier =
                    Modifier.statusBarsPadding()
                            .height(toolbarHeight)
                            .background(containerColor),
            backgroundColor = containerColor,
            contentColor = contentColor,
            elevation = elevation,
    ) {
        // No button is drawn when navigationIcon is null. The button is disabled while
        // searchEnabled is true.
        navigationIcon?.let { icon ->
            IconButton(
                    onClick = { onNavigationClick?.invoke() },
                    enabled = !searchEnabled
            ) {
                Icon(
                        imageVector = icon,
                        contentDescription = navigationIconDescription,
                        tint = contentColor,
                )
            }
        }

        // weight(1f) makes the title take all free width, which pushes the action icons and the
        // overflow button to the end edge. onSubtitleClick is passed as the click handler for the
        // whole block.
        YekanClickableText(
                text = title,
                subtitle = subtitle,
                onClick = onSubtitleClick,
                modifier = Modifier.weight(1f),
                style = YekanTextStyleConfig.Title.Medium.copy(
                        lineHeight = 20.sp
                ),
                subtitleStyle =
                        YekanTextStyleConfig.Body.Small.copy(
                                lineHeight = 18.sp
                        ),
        )

        // Each action becomes an icon button that calls its onSelected directly. Its title string
        // resource doubles as the accessibility label.
        actions.forEach { action ->
            IconButton(onClick = action.onSelected) {
                // Destructive actions use the theme's error color. Color.Unspecified tells Icon to
                // apply no tint, so the vector keeps its own colors.
                Icon(
                        action.icon,
                        contentDescription =
                                stringResource(id = action.title),
                        tint =
                                if (action.isDestructive)
                                        MaterialTheme.colors.error
                                else Color.Unspecified
                )
            }
        }

        if (showOverflow) {
            // Tapping only opens the menu; closing happens on dismiss or after an item is chosen.
            IconButton(onClick = { onMenuExpandedChange(true) }) {
                Icon(
                        imageVector = Icons.Rounded.MoreVert,
                        contentDescription =
                                stringResource(
                                        id =
                                                R.string.core_more_options_description
                                )
                )
            }

            // A tap outside or a back press sends false, which closes the menu.
            DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { onMenuExpandedChange(false) },
            ) {
                // Each item runs its own action first and then closes the menu, so the menu shuts
                // even if the action leaves the screen state unchanged.
                menuItems.forEach { item ->
                    DropdownMenuItem(
                            onClick = {
                                item.onSelected()
                                onMenuExpandedChange(false)
                            }
                    ) {
                        // Uses the same tint rule as the icon buttons, so destructive entries look
                        // alike in both places.
                        Icon(
                                item.icon,
                                contentDescription =
                                        stringResource(
                                                id = item.title
                                        ),
                                tint =
                                        if (item.isDestructive)
                                                MaterialTheme
                                                        .colors
                                                        .error
                                        else Color.Unspecified
                        )
                        // The visible label uses the same resource as the icon's description.
                        Text(stringResource(id = item.title))
                    }
                }
            }
        }
    }
}

/**
 * A simplified wrapper for [YekanToolbar] that automatically handles back navigation.
 *
 * This component is designed for screens that follow a standard pattern of having a title and a
 * back button.
 *
 * @param title The primary text to display in the toolbar.
 * @param onBackClick Callback triggered when the back button is clicked.
 * @param modifier Modifier to be applied to the toolbar.
 * @param subtitle Optional secondary text displayed below or next to the title.
 * @param tonalElevation The elevation of the toolbar.
 * @param actions A list of [YekanChoiceMenuItem] representing dynamic action icons.
 * @param menuItems A list of [YekanChoiceMenuItem] for the overflow menu.
 * @param containerColor The background color of the toolbar, defaulting to the current theme
 *   surface.
 * @param contentColor The color used for the title and icons, automatically calculated for
 *   readability.
 */
@JvmName("YekanSimpleToolbar")
@Composable
fun YekanSimpleToolbar(
        title: String,
        onBackClick: () -> Unit,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        tonalElevation: Dp = 0.dp,
        actions: List<YekanChoiceMenuItem> = emptyList(),
        menuItems: List<YekanChoiceMenuItem> = emptyList(),
        containerColor: Color = MaterialTheme.colors.surface,
        contentColor: Color = contentColorFor(containerColor),
) {
    // Picks the chevron that points toward the start edge, which is right in right-to-left layouts
    // and left otherwise.
    val navIcon =
            if (LocalLayoutDirection.current == LayoutDirection.Rtl) Icons.Rounded.ChevronRight
            else Icons.Rounded.ChevronLeft

    // Search settings keep their defaults here, so this toolbar never enters search mode and its
    // back button always stays enabled.
    YekanToolbar(
            title = title,
            subtitle = subtitle,
            navigationIcon = navIcon,
            navigationIconDescription = stringResource(R.string.core_navigate_up_description),
            onNavigationClick = onBackClick,
            actions = actions,
            menuItems = menuItems,
            containerColor = containerColor,
            contentColor = contentColor,
            modifier = modifier,
            tonalElevation = tonalElevation,
    )
}
