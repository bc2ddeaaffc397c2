/*
 * Back or dismiss handler for web view screens. Kinds 0 and 1 step back in the web view's history
 * and only leave when there is none; every other kind first sets the shared state to false and
 * then calls onBack. The state is read as a WebView on one path and written as a Boolean on the
 * other, so each instance needs a state of the type its kind uses.
 */
package app.yekan.presentation.blog;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebViewBackLambda implements Function0 {
    public final Function0 onBack;
    public final MutableState webViewState;
    public final int kind;

    public WebViewBackLambda(Function0 function0, MutableState mutableState, int kind) {
        this.kind = kind;
        this.onBack = function0;
        this.webViewState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return goBackOrLeave();
            case 1:
                return goBackOrLeave();
            case 2:
                return hideAndInvoke();
            case 3:
                return hideAndInvoke();
            case 4:
                return hideAndInvoke();
            case 5:
                return hideAndInvoke();
            default:
                return hideAndInvoke();
        }
    }

    private Unit goBackOrLeave() {
        WebView webView = (WebView) this.webViewState.getValue();
        // A null WebView is handled like one with no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            this.onBack.invoke();
        }
        return Unit.INSTANCE;
    }

    private Unit hideAndInvoke() {
        // The state is cleared before onBack runs, so the callback already sees it as false.
        this.webViewState.setValue(Boolean.FALSE);
        this.onBack.invoke();
        return Unit.INSTANCE;
    }
}
