@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.yekan.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.yekan.ui.theme.isDarkTheme
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A tab component that supports swipe-to-page functionality.
 * This version uses individual composable content blocks instead of a single lambda.
 *
 * @param titles List of tab titles
 * @param contents List of composable content for each tab
 * @param modifier Modifier for styling
 * @param selectedIndex Initially selected tab index
 * @param containerColor Background color for the TabRow
 * @param contentColor Content color (icons, indicator, text)
 * @param indicatorColor Color for the tab indicator
 * @param selectedColor Not used; the selected tab text takes the default color
 * @param unselectedColor Not used; unselected tab text takes the default color
 * @param scrollable Rounds the top corners of each tab
 * @param onPageChange Callback when page changes via swipe or tab click
 */
@JvmName("YekanTabWithContents")
@Composable
fun YekanTabWithContents(
    titles: ArrayList<String>,
    contents: ArrayList<@Composable () -> Unit>,
    modifier: Modifier,
    selectedIndex: Int,
    containerColor: Color?,
    contentColor: Color?,
    indicatorColor: Color?,
    selectedColor: Color?,
    unselectedColor: Color?,
    scrollable: Boolean,
    onPageChange: ((Int) -> Unit)?
) {
    // Each title is paired with the content at the same index, so unequal sizes would leave a tab
    // without a page or a page without a tab; this fails fast with IllegalArgumentException
    // instead.
    require(titles.size == contents.size) { "tabTitles and tabContents must have the same size" }

    // Builds one YekanTabItem per title; contents[index] is safe here only because the sizes were
    // checked above.
    val tabs = titles.mapIndexed { index, title ->
        YekanTabItem(title, contents[index])
    }

    // The ArrayList overload always passes null for selectedColor and unselectedColor, so its
    // caller's values are dropped and the defaults from the content color apply.
    YekanTabWithPager(
        tabs = tabs,
        modifier = modifier,
        selectedIndex = selectedIndex,
        containerColor = containerColor,
        contentColor = contentColor,
        indicatorColor = indicatorColor,
        selectedColor = null,
        unselectedColor = null,
        scrollable = scrollable,
        onPageChange = onPageChange
    )
}

/**
 * A tab component that supports swipe-to-page functionality.
 * This version uses the YekanTabItem objects.
 * Up to three tabs use a fixed TabRow, more tabs use a ScrollableTabRow.
 *
 * @param tabs List of YekanTabItem objects containing title and content
 * @param modifier Modifier for styling
 * @param selectedIndex Initially selected tab index (default: 0)
 * @param containerColor Background color for the TabRow (defaults to surface or dark theme color)
 * @param contentColor Content color (icons, indicator, text). If null and no container color is given, white in dark mode
 * @param indicatorColor Color for the tab indicator (defaults to primary)
 * @param selectedColor Text color for selected tab (defaults to the content color)
 * @param unselectedColor Text color for unselected tabs (defaults to the content color with 0.6 alpha)
 * @param indicatorHeight Edge padding of the scrollable tab row (default: 16 dp)
 * @param scrollable Rounds the top corners of each tab (default: false)
 * @param onPageChange Callback when page changes via swipe or tab click
 */
@JvmName("YekanTabWithPager")
@Composable
fun YekanTabWithPager(
    tabs: List<YekanTabItem>,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    containerColor: Color? = null,
    contentColor: Color? = null,
    indicatorColor: Color? = null,
    selectedColor: Color? = null,
    unselectedColor: Color? = null,
    indicatorHeight: Dp = 16.dp,
    scrollable: Boolean = false,
    onPageChange: ((Int) -> Unit)? = null
) {
    val isDarkMode = isDarkTheme()
    val finalContainerColor = containerColor ?: if (isDarkMode) Color(0xFF1E1E1E) else MaterialTheme.colors.surface
    // Tests the raw containerColor, not finalContainerColor: white text is forced only when the
    // dark default background is used. A caller-supplied background gets contentColorFor, which
    // falls back to the current LocalContentColor when the color is not one of the theme colors.
    val finalContentColor =
        contentColor ?: if (containerColor == null && isDarkMode) Color.White else contentColorFor(finalContainerColor)
    val finalIndicatorColor = indicatorColor ?: MaterialTheme.colors.primary
    val finalSelectedColor = selectedColor ?: finalContentColor
    // Unselected text is the content color at 60% alpha; with the dark default this is white at
    // alpha 0.6.
    val finalUnselectedColor = unselectedColor ?: finalContentColor.copy(alpha = 0.6f)
    // selectedIndex is read only when the pager state is first remembered, so later changes to it
    // do not move the pager.
    val pagerState = rememberPagerState(initialPage = selectedIndex)
    val coroutineScope = rememberCoroutineScope()

    // Handle page changes
    LaunchedEffect(pagerState.currentPage) {
        // Keyed on currentPage, so the callback runs once when the component first appears
        // (reporting the initial page) and again whenever the page settles on a new index, whether
        // from a swipe or a tab click.
        onPageChange?.invoke(pagerState.currentPage)
    }
    
    // Shadow beneath the tab row, stronger in dark mode
    val shadowModifier = Modifier.shadow(
        elevation = 8.dp,
        shape = RectangleShape,
        clip = false,
        ambientColor = Color.Black.copy(alpha = if (isDarkMode) 0.5f else 0.15f),
        spotColor = Color.Black.copy(alpha = if (isDarkMode) 0.5f else 0.15f)
    )

    
    // The tab row sits above the pager in one column; the pager fills the remaining size.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three tabs or fewer share the width equally in a fixed TabRow; a fourth tab switches to
        // a ScrollableTabRow so titles are not squeezed.
        if (tabs.size <= 3) {
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = shadowModifier,
                backgroundColor = finalContainerColor,
                contentColor = finalContentColor,
                indicator = { tabPositions ->
                    YekanTabIndicator(
                        modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                        color = finalIndicatorColor,
                    )
                },
                divider = {
                    Divider(
                        color = finalContentColor.copy(alpha = 0.2f),
                        thickness = 1.dp
                    )
                },
                tabs = {
                    tabs.forEachIndexed { index, tab ->
                        val shape = if (scrollable)
                            // Despite its name, scrollable only chooses this rounded clip for each
                            // tab; it does not choose which row type is used.
                            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                        else RectangleShape
                        // A click animates the pager, and the row follows pagerState.currentPage,
                        // so the pager is the single source of the selected index.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            modifier = Modifier.clip(shape),
                            text = {
                                Text(
                                    text = tab.title,
                                    color = if (pagerState.currentPage == index) {
                                        // Selection is read from currentPage, so the highlight
                                        // changes only when the pager's current page changes, not
                                        // continuously during a swipe.
                                        finalSelectedColor
                                    } else {
                                        finalUnselectedColor
                                    },
                                    fontWeight = if (pagerState.currentPage == index) {
                                        // The selected tab is also marked by weight, so it stays
                                        // distinct even when both text colors are set to the same
                                        // value.
                                        FontWeight.SemiBold
                                    } else {
                                        FontWeight.Normal
                                    },
                                    maxLines = 1,
                                    style = MaterialTheme.typography.button
                                )
                            }
                        )
                    }
                }
            )
        } else {
            // The indicatorHeight parameter is used here as edge padding, the inset before the
            // first and after the last tab; it does not change the indicator's 4 dp height.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = shadowModifier,
                backgroundColor = finalContainerColor,
                contentColor = finalContentColor,
                edgePadding = indicatorHeight,
                indicator = { tabPositions ->
                    YekanTabIndicator(
                        modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                        color = finalIndicatorColor,
                    )
                },
                divider = {
                    Divider(
                        color = finalContentColor.copy(alpha = 0.2f),
                        thickness = 1.dp
                    )
                },
                tabs = {
                    tabs.forEachIndexed { index, tab ->
                        val shape = if (scrollable)
                            // Same per-tab clip as the fixed row; the two branches must stay in
                            // step to look alike.
                            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                        else RectangleShape

                        // Same behavior as the fixed row: clicking launches an animated scroll on
                        // the remembered coroutine scope.
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            modifier = Modifier.clip(shape),
                            text = {
                                Text(
                                    text = tab.title,
                                    color = if (pagerState.currentPage == index) {
                                        finalSelectedColor
                                    } else {
                                        finalUnselectedColor
                                    },
                                    fontWeight = if (pagerState.currentPage == index) {
                                        FontWeight.SemiBold
                                    } else {
                                        FontWeight.Normal
                                    },
                                    maxLines = 1,
                                    style = MaterialTheme.typography.button
                                )
                            }
                        )
                    }
                }
            )
        }


        // HorizontalPager for swipe functionality
        HorizontalPager(
            count = tabs.size,
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            tabs[page].content()
        }
    }
}

/**
 * Indicator bar drawn under the selected tab
 */
@JvmName("YekanTabIndicator")
@Composable
fun YekanTabIndicator(modifier: Modifier, color: Color) {
    // The outer box takes the full width of the selected tab, as positioned by
    // pagerTabIndicatorOffset, and centers the bar inside it.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The bar spans 60% of the tab width, for example 72 dp on a 120 dp tab, is 4 dp high, and
        // has its top corners rounded by 2 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(4.dp)
                .background(color, shape = RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp)),
        )
    }
}

/** Moves [pagerState] to [page] in [scope], as a tab's click does. */
internal fun scrollToTab(scope: CoroutineScope, pagerState: PagerState, page: Int) {
    scope.launch { pagerState.animateScrollToPage(page) }
}
