/*
 * Runs the first-run introduction: a three-page horizontal pager with a skip button above it and a
 * page indicator and Next button below. The pager state drives the rest. Its fractional position
 * picks the background tint, and its current page picks the emphasised page and the indicator
 * colour. The Next action receives it together with the pages, the coroutine scope and the finish
 * action. The skip button calls that same finish action directly, and scrollToNextPage builds the
 * suspend block that moves one page forward.
 */
@file:OptIn(ExperimentalPagerApi::class)

package app.yekan.presentation.intro

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.CloudSync
import androidx.compose.material.icons.rounded.Group
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.ui.theme.AppColorTheme
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope

/** The first-run pages; skipping or finishing marks the intro seen and runs [onFinish]. */
@Composable
fun IntroScreen(onFinish: () -> Unit, viewModel: IntroViewModel = hiltViewModel()) {
    // Remembered without keys, so the list is built once; its order is the pager order, and page
    // indices from the pager index straight into it.
    val pages = remember {
        listOf(
            IntroPage(R.string.intro_title_track, R.string.intro_description_track, Icons.Rounded.AccountBalanceWallet, AppColorTheme.BLUE),
            IntroPage(R.string.intro_title_share, R.string.intro_description_share, Icons.Rounded.Group, AppColorTheme.TEAL),
            IntroPage(R.string.intro_title_sync, R.string.intro_description_sync, Icons.Rounded.CloudSync, AppColorTheme.PURPLE),
        )
    }
    // Starts at the first page.
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    // Rebuilt only when the view model or onFinish changes, so skip and Next share one action.
    val finish = remember(viewModel, onFinish) { CompleteIntroAction(viewModel, onFinish) }
    Box(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        // The fractional position: page 1 dragged 0.4 of a page onward gives 1.4.
        IntroAtmosphereBackground(pages, pagerState.currentPage + pagerState.currentPageOffset, Modifier.fillMaxSize())
        Column(Modifier.fillMaxSize().systemBarsPadding().padding(24.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { finish() }, content = TextButtonLambda.instance)
            }
            // Only the settled current page gets the stronger circle; neighbours seen during a
            // swipe get the fainter one.
            HorizontalPager(count = pages.size, state = pagerState, modifier = Modifier.weight(1f)) { page ->
                IntroPageContent(pages[page], page == pagerState.currentPage, Modifier.fillMaxSize())
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The indicator takes the current page's colour and all spare width, pushing the
                // Next button to the row's end.
                PageIndicator(pagerState, pages.size, pages[pagerState.currentPage].theme.color, Modifier.weight(1f))
                // The action is built afresh on each click from the pager state at that moment.
                Button(onClick = { IntroPagerNextAction(pagerState, pages, scope, finish)() }, shape = CircleShape) {
                    Text(stringResource(R.string.next))
                    Spacer(Modifier.width(8.dp))
                    NextButtonArrow()
                }
            }
        }
    }
}

/** A soft wash in the colour of the page in view, blending between pages while [progress] moves. */
@Composable
fun IntroAtmosphereBackground(pages: List<IntroPage>, progress: Float, modifier: Modifier) {
    // toInt truncates toward zero and coerceIn keeps the index valid: 1.4 gives 1, 2.3 gives 2,
    // and -0.2 gives 0. The colour therefore switches when the position crosses a whole page, and
    // animateColorAsState turns that switch into a fade.
    val index = progress.toInt().coerceIn(0, pages.lastIndex)
    val color by animateColorAsState(pages[index].theme.color, label = "introAtmosphere")
    // The tint is strongest at the top, at 0.18 alpha, and fades to transparent lower down.
    Box(modifier.background(Brush.verticalGradient(listOf(color.copy(alpha = 0.18f), Color.Transparent))))
}

@Composable
fun IntroPageContent(page: IntroPage, isCurrent: Boolean, modifier: Modifier) {
    Column(
        modifier.padding(horizontal = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Box(
            Modifier.size(120.dp).background(page.theme.color.copy(alpha = if (isCurrent) 0.16f else 0.08f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // No content description: the title and description below carry the meaning.
            Icon(page.icon, contentDescription = null, tint = page.theme.color, modifier = Modifier.size(56.dp))
        }
        Spacer(Modifier.height(32.dp))
        Text(
            stringResource(page.titleRes),
            style = MaterialTheme.typography.h5,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(12.dp))
        // onBackground at 0.7 alpha so the description reads as secondary to the title.
        Text(
            stringResource(page.descriptionRes),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onBackground.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
        )
    }
}

@JvmName("PageIndicator")
@Composable
fun PageIndicator(pagerState: PagerState, pageCount: Int, color: Color, modifier: Modifier) {
    // pageCount is passed explicitly and matches the count the pager was given.
    HorizontalPagerIndicator(pagerState, modifier, pageCount = pageCount, activeColor = color)
}

@Composable
fun NextButtonArrow() {
    // The AutoMirrored icon flips in right-to-left layouts, so the arrow points forward in either
    // direction.
    Icon(Icons.AutoMirrored.Rounded.ArrowForward, contentDescription = null, modifier = Modifier.size(18.dp))
}

/** The next button's scroll, launched on the screen's scope. */
fun scrollToNextPage(pagerState: PagerState): suspend CoroutineScope.() -> Unit =
    { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
