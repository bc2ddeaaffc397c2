/*
 * Captures every argument of FilterScreenContent together with the caller's changed mask. Each
 * invoke(composer, changed) calls FilterScreenContent again with the same captured values and a
 * mask rebuilt from them.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterScreenLambda implements Function2 {

    /**
     * The Color passed as FilterScreenContent's first argument.
     */
    public final Color tint;
    public final FilterUiState uiState;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final Function1 onFilterChange;
    public final Function1 onSortChange;
    public final Function1 onTagChange;
    public final Function1 onPersonChange;
    public final Function0 onApply;
    public final Function0 onReset;
    /**
     * The changed mask from the captured call. invoke sets bit 0 on it before passing it on.
     */
    public final int flags;

    public FilterScreenLambda(final Color tint, final FilterUiState uiState,
                               boolean enabled, Function0 onDismiss, Function1 onFilterChange, Function1 onSortChange,
                               Function1 onTagChange, Function1 onPersonChange, Function0 onApply, Function0 onReset,
                               int flags) {
        this.tint = tint;
        this.uiState = uiState;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onFilterChange = onFilterChange;
        this.onSortChange = onSortChange;
        this.onTagChange = onTagChange;
        this.onPersonChange = onPersonChange;
        this.onApply = onApply;
        this.onReset = onReset;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed argument on the next line is only cast and is then discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // ORs in bit 0, the bit Compose reserves for forcing recomposition, then applies
        // updateChangedFlags. For example, flags 0b0110 becomes 0b0111 before the update.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        Function0 onApply = this.onApply;
        Function0 onReset = this.onReset;
        // The argument order must match FilterScreenContent's parameter list, with the composer
        // second to last and the mask last.
        FilterScreenKt.FilterScreenContent(this.tint, this.uiState, this.enabled, this.onDismiss,
                this.onFilterChange, this.onSortChange, this.onTagChange, this.onPersonChange,
                onApply, onReset, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
