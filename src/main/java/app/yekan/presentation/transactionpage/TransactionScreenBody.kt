/*
 * Draws the transactions screen inside the scaffold padding. It shows a fixed-height row of month
 * tabs above a horizontal pager with one page per month, or a loading section while there are no
 * tabs. The tab row and the pager share one pager state: tapping a tab moves the pager, and each
 * page change restarts the effect that scrolls the tab row. Every page receives the view model,
 * the sheet manager, the permission flags and callbacks, and the shared selected-item and
 * delete-dialog states.
 */
package app.yekan.presentation.transactionpage

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.theme.isDarkTheme
import app.yekan.utils.applyAppSettings

import kotlinx.coroutines.CoroutineScope

internal class TransactionScreenBody(
    private val pagerState: PagerState,
    private val reportsState: State<ReportsUiState>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: TransactionsViewModel,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val isSelectionEnabled: Boolean,
    private val onTransactionSelected: (String) -> Unit,
    private val isEditable: Boolean,
    private val isDeletable: Boolean,
    private val isReadOnly: Boolean,
    private val onEditRequest: (String) -> Unit,
    private val context: Context,
    private val selectedItem: MutableState<TransactionItem?>,
    private val showDeleteDialog: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val uiState = reportsState.value
            if (uiState.monthTabs.isNotEmpty()) {
                val background = if (isDarkTheme()) Color(0xFF1E1E1E) else MaterialTheme.colors.primary
                val monthTabWidth = 110.dp
                val chipShape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
                val density = LocalDensity.current
                // Keying on the calendar type throws away the remembered list state and scroll
                // flag whenever the calendar switches. The row is then rebuilt from a fresh
                // initial index for the new tab list.
                key(uiState.isPersianCalendar) {
                    // Start the tab row two tabs before the current page
                    val targetIndex = minOf(pagerState.currentPage, uiState.monthTabs.lastIndex) - 2
                    // Example: page 5 of 12 tabs gives min(5, 11) - 2 = 3, while page 1 gives -1,
                    // which is clamped to 0. The min also keeps a stale page beyond the end of a
                    // shorter tab list in range.
                    val safeTargetIndex = if (targetIndex < 0) 0 else targetIndex
                    val listState = rememberLazyListState(safeTargetIndex)

                    // Lives inside the calendar key, so it starts false again after each calendar
                    // switch.
                    val hasInitiallyScrolled = remember { mutableStateOf(false) }

                    // Restarts when the page changes or when tabs are added or removed.
                    LaunchedEffect(pagerState.currentPage, uiState.monthTabs.size) {
                        ScrollToSelectedTabEffect(density, pagerState, listState, monthTabWidth, reportsState, hasInitiallyScrolled)()
                    }
                    LazyRow(
                        modifier = Modifier.fillMaxWidth().height(48.dp).applyAppSettings().background(background),
                        state = listState,
                        contentPadding = PaddingValues(16.dp, 0.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        content = MonthTabsContent(reportsState, pagerState, monthTabWidth, chipShape, coroutineScope)
                    )
                }
            }
            val state = reportsState
            // Tabs are empty only before the view model's first build, because every build adds
            // the current month's tab.
            if (uiState.monthTabs.isNotEmpty()) {
                // The weight gives the pager all the height left under the 48dp tab row.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f),
                    key = ReportsTabOrAttachmentFunction(state, 0),
                    pageContent = { page ->
                        TransactionPagerPage(viewModel, pagerState, bottomSheetManager, isSelectionEnabled, onTransactionSelected, isEditable, isDeletable, isReadOnly, onEditRequest, context, state, selectedItem, showDeleteDialog)(this, page)
                    }
                )
            } else {
                LoadingSection()
            }
        }
    }
}
