/*
 * Handler for the intro pager's next control. It either scrolls one page forward in a coroutine
 * or, on the last page, calls onFinish instead.
 */
package app.yekan.presentation.intro;

import com.google.accompanist.pager.PagerState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class IntroPagerNextAction implements Function0 {
  public final PagerState pagerState;

  public final List pages;

  public final CoroutineScope scope;

  public final Function0 onFinish;

  public IntroPagerNextAction(PagerState pagerState, List pages, CoroutineScope scope, Function0 onFinish) {
    this.pagerState = pagerState;
    this.pages = pages;
    this.scope = scope;
    this.onFinish = onFinish;
  }

  @Override
  public final Object invoke() {
    PagerState pagerState = this.pagerState;
    // Advances only while a later page exists. With 3 pages, pages 0 and 1 scroll and page 2
    // finishes. An empty list gives size - 1 = -1, so page 0 finishes too.
    if (pagerState.getCurrentPage() < pages.size() - 1) {
      kotlin.jvm.functions.Function2 scrollToNext = IntroScreenKt.scrollToNextPage(pagerState);
      // The scroll runs in the given scope, so invoke returns before the page change has
      // completed.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, scrollToNext);
    } else {
      onFinish.invoke();
    }
    return Unit.INSTANCE;
  }
}
