/*
 * Re-invokes MarkdownNoteEditor with the captured text, change callback, modifier, line limits and
 * enabled flag. It passes the Composer from its first argument and the saved change mask, with its
 * lowest bit set, through updateChangedFlags. The int second argument is read and ignored, and
 * since the fields are final, every re-invocation passes the text captured at construction.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MarkdownNoteLambda implements Function2 {
    public final String text;
    public final Function1 onTextChange;
    public final Modifier modifier;
    /**
     * minLines and maxLines are forwarded unchecked; any rule on how they relate is left to
     * MarkdownNoteEditor.
     */
    public final int minLines;
    public final int maxLines;
    public final boolean enabled;
    public final int changed;

    public MarkdownNoteLambda(String str, Function1 function1, Modifier modifier, int i, int i2, boolean z, int i3) {
        this.text = str;
        this.onTextChange = function1;
        this.modifier = modifier;
        this.minLines = i;
        this.maxLines = i2;
        this.enabled = z;
        this.changed = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        MarkdownNoteKt.MarkdownNoteEditor(this.text, this.onTextChange, this.modifier, this.minLines, this.maxLines, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
