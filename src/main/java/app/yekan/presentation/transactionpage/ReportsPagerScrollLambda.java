/*
 * Answers one of four requests, chosen by kind, from a single target object. Kind 0 returns the
 * month tab count of a ReportsUiState held in a State. Kind 1 returns a pager's current page
 * paired with whether it is scrolling, and kind 2 returns a LazyListState's viewport end offset.
 * Every other kind hides a bottom sheet and returns Unit.
 */
package app.yekan.presentation.transactionpage;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReportsPagerScrollLambda implements Function0 {
  public final int kind;

  /**
   * Its type must match kind: State for 0, PagerState for 1, LazyListState for 2 and
   * YekanBottomSheetManager for every other value.
   */
  public final Object target;

  public ReportsPagerScrollLambda(Object obj, int i) {
    kind = i;
    target = obj;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return ((ReportsUiState) ((State) this.target).getValue()).getMonthTabs().size();
      case 1:
        {
          PagerState pagerState = (PagerState) this.target;
          // Both values are read when invoke runs, so the caller gets a snapshot, for example (2,
          // true) while a scroll is under way on page 2.
          Integer currentPage = pagerState.getCurrentPage();
          Boolean scrolling = pagerState.isScrollInProgress();
          return new Pair<>(currentPage, scrolling);
        }
      case 2:
        // the viewport width, read as the viewport's end offset
        return ((LazyListState) this.target).getLayoutInfo().getViewportEndOffset();
      default:
        ((YekanBottomSheetManager) this.target).hide();
        return Unit.INSTANCE;
    }
  }
}
