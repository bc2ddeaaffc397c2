/*
 * Defers a tab scroll: it captures a coroutine scope, a pager state and a target page, and invoke
 * hands all three to YekanTab's scrollToTab, then returns Unit.
 */
package app.yekan.ui.components;

import com.google.accompanist.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class PagerScrollAction implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final int page;

    public PagerScrollAction(CoroutineScope scope, PagerState pagerState, int page, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.pagerState = pagerState;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the mode value does not change the outcome; for
        // example mode 0 and mode 7 with page 2 both scroll toward page 2.
        switch (this.mode) {
            case 0:
                YekanTabKt.scrollToTab(this.scope, this.pagerState, this.page);
                return Unit.INSTANCE;
            default:
                YekanTabKt.scrollToTab(this.scope, this.pagerState, this.page);
                return Unit.INSTANCE;
        }
    }
}
