/*
 * Serves two composable lambdas from one Function2, with the constructor used deciding the kind.
 * The TransactionGroup constructor sets kind 0 and the ImageVector constructor sets kind 1. Invoke
 * casts the stored target back to the matching type and calls TransactionStickyHeader or
 * MarkdownToolButton. It passes the stored expanded flag, click handler and a mask derived from
 * flags, and both paths return Unit.
 */
package app.yekan.persiancalendar.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.ui.components.MarkdownNoteKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

// Holds two composable lambdas; kind selects which body runs.
public final class TransactionGroupLambda implements Function2 {
    public final int kind;
    /**
     * Holds a TransactionGroup for kind 0 or an ImageVector for kind 1; the cast in invoke relies
     * on that pairing.
     */
    public final Object target;
    /**
     * Both constructors store index, but only kind 1 passes it on; the sticky header call does not
     * receive it.
     */
    public final int index;
    public final boolean expanded;
    public final Function0 onClick;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                TransactionGroupKt.TransactionStickyHeader((TransactionGroup) target,
                        this.expanded,
                        this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                Regex orderedListRegex = MarkdownNoteKt.orderedListRegex;
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                MarkdownNoteKt.MarkdownToolButton((ImageVector) target,
                        this.index,
                        this.expanded,
                        this.onClick,
                        composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * kind is never a parameter, so target's type always matches its kind. Here index follows
     * onClick, while the icon constructor takes it second, so check argument order when calling
     * either one.
     */
    public TransactionGroupLambda(TransactionGroup group, boolean expanded, Function0 onClick, int index, int flags) {
        this.kind = 0;
        this.target = group;
        this.expanded = expanded;
        this.onClick = onClick;
        this.index = index;
        this.flags = flags;
    }

    public TransactionGroupLambda(final ImageVector icon, int index, boolean expanded, Function0 onClick, int flags) {
        this.kind = 1;
        this.target = icon;
        this.index = index;
        this.expanded = expanded;
        this.onClick = onClick;
        this.flags = flags;
    }

}
