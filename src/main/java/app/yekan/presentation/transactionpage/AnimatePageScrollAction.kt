/*
 * Wraps an animated pager scroll to one fixed page as a plain no-argument callback, such as a tab
 * click handler.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnimatePageScrollAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val page: Int
) : () -> Unit {

    override fun invoke() {
        // Launched in the given scope, so invoke returns at once while the animation runs.
        scope.launch {
            pagerState.animateScrollToPage(page = page)
        }
    }
}
