/*
 * Keeps the arguments of one SearchTopAppBarContent call: elevation, colours, icon size, enabled
 * switch, hint, current text, focus requester and the change and clear callbacks. invoke takes a
 * Composer, ignores the changed value it receives, sets the lowest bit of the stored mask, passes
 * it through updateChangedFlags and replays the call with the stored values.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarFocusLambda implements Function2 {
    public final float elevation;
    public final long containerColor;
    public final long contentColor;
    public final float iconSize;
    public final boolean enabled;
    public final String hint;
    public final String text;
    /**
     * The same FocusRequester is handed to every replay, so focus requests made through it keep
     * targeting the search field across runs.
     */
    public final FocusRequester focusRequester;
    public final Function1 onTextChange;
    public final Function0 onClear;
    public final int changedFlags;

    public ToolbarFocusLambda(float elevation, long containerColor, long contentColor, float iconSize, boolean enabled, String hint, String text, FocusRequester focusRequester, Function1 onTextChange, Function0 onClear, int changedFlags) {
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.iconSize = iconSize;
        this.enabled = enabled;
        this.hint = hint;
        this.text = text;
        this.focusRequester = focusRequester;
        this.onTextChange = onTextChange;
        this.onClear = onClear;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // No defaults mask exists here; the rebuilt changed mask is the only bookkeeping passed on
        // after the Composer.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The text is the value captured at construction, and edits reach the owner only through
        // onTextChange, not through this object.
        YekanToolbarKt.SearchTopAppBarContent(this.elevation, this.containerColor, this.contentColor, this.iconSize, this.enabled, this.hint, this.text, this.focusRequester, this.onTextChange, this.onClear, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
