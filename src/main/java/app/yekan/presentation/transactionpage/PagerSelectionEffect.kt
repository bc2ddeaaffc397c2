/*
 * Tells the view model which reports page is selected each time the pager comes to rest on a page.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter

class PagerSelectionEffect(
    private val pagerState: PagerState,
    private val viewModel: TransactionsViewModel
) {
    suspend operator fun invoke() {
        snapshotFlow { 
            pagerState.currentPage to pagerState.isScrollInProgress
        }
            .filter { (_, scrolling) -> !scrolling }
            .collect { (page, _) ->
                viewModel.selectReportsPage(page)
            }
    }
}
