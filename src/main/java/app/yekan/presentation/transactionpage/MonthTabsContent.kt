/*
 * Fills the month tab row with one tab for each month in the current UI state. A tab's position
 * matches the pager page at the same index. A tab shows as selected while the shared pager sits on
 * its page, and tapping it animates the pager there in the given coroutine scope. The row and the
 * pager are linked only through that index.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.credentials.playservices.controllers.identityauth.beginsignin.BeginSignInDispatcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MonthTabsContent(
    private val uiStateHolder: State<ReportsUiState>,
    private val pagerState: PagerState,
    private val tabWidth: Dp,
    private val tabShape: RoundedCornerShape,
    private val coroutineScope: CoroutineScope
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read on each invocation, so the row follows the latest month list.
        val tabs = uiStateHolder.value.monthTabs
        scope.itemsIndexed(
            items = tabs,
            key = { index, tab -> BeginSignInDispatcher(10)(index, tab)!! }
        ) { index, monthTab ->
            val isSelected = pagerState.currentPage == index
            Tab(
                selected = isSelected,
                onClick = {
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                modifier = Modifier.width(tabWidth).height(48.dp).clip(tabShape),
                selectedContentColor = Color.White,
                unselectedContentColor = Color.White.copy(alpha = 0.72f)
            ) {
                Text(monthTab.displayName)
            }
        }
    }
}
