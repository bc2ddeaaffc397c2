/*
 * Replays one MarkdownText call when invoked with a Composer. It supplies the source string,
 * modifier, text style, letter spacing, line limits and a boolean flag captured at construction,
 * plus a change mask and a default mask.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

public final class MarkdownNoteUpdater implements Function2 {
    /**
     * The letter spacing is a raw long and is forwarded fourth.
     */
    public final long $letterSpacing;
    public final int $maxLines;
    /**
     * $minLines and $maxLines are forwarded as given, and no ordering between them is enforced
     * here.
     */
    public final int $minLines;
    public final Modifier $modifier;
    public final boolean $size$inlined;
    public final String $source;
    public final TextStyle $style;
    public final int $$changed;
    public final int $$default;

    /**
     * The constructor receives the seven forwarded values in call order, then $$changed and
     * $$default.
     */
    public MarkdownNoteUpdater(String str, Modifier modifier, TextStyle textStyle, long j, int i, int i2, boolean z, int i3, int i4) {
        this.$source = str;
        this.$modifier = modifier;
        this.$style = textStyle;
        this.$letterSpacing = j;
        this.$minLines = i;
        this.$maxLines = i2;
        this.$size$inlined = z;
        this.$$changed = i3;
        this.$$default = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Regex regex = MarkdownNoteKt.orderedListRegex;
        ((Integer) obj2).getClass();
        // Only $$changed gets its lowest bit forced, while $$default is passed through raw.
        MarkdownNoteKt.MarkdownText(this.$source, this.$modifier, this.$style, this.$letterSpacing, this.$minLines, this.$maxLines, this.$size$inlined, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
