/*
 * Scrolls the month tab row so that the tab for the pager's current page sits centred. It waits
 * for the row to be measured before scrolling. The first call jumps straight to the tab and sets
 * the shared flag, and later calls animate.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class ScrollToSelectedTabEffect(
    private val density: Density,
    private val pagerState: PagerState,
    private val listState: LazyListState,
    private val offsetDp: Dp,
    private val reportsState: State<ReportsUiState>,
    private val scrolledFlag: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        // Wait until the tab row has been laid out
        val containerW = snapshotFlow { listState.layoutInfo.viewportEndOffset }
            .filter { it > 0 }
            .first()
        val offsetPx = with(density) { offsetDp.roundToPx() }
        // For example, with an 1080px viewport and an offsetDp of 120px, padding is (1080-120)/2 =
        // 480 and finalOffset is -480, so the item starts 480px in from the viewport start.
        val padding = (containerW - offsetPx)/2
        val finalOffset = -padding.coerceAtLeast(0)

        // Pages past the last tab map to the last tab; with no tabs lastIndex is -1, and the early
        // return skips the scroll.
        val targetIndex = pagerState.currentPage.coerceAtMost(reportsState.value.monthTabs.lastIndex)
        if (targetIndex < 0) return
        // Animate only after the first positioning
        if (scrolledFlag.value) {
            listState.animateScrollToItem(targetIndex, finalOffset)
        } else {
            listState.scrollToItem(targetIndex, finalOffset)
            scrolledFlag.value = true
        }
    }
}
