/*
 * Runs a captured action and then hides the note toolbar, in that order, and all three variant
 * branches do the same.
 */
package app.yekan.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarDismissLambda implements Function0 {
    public final Function0 action;
    public final NoteTextToolbar toolbar;
    public final int variant;

    public ToolbarDismissLambda(Function0 function0, NoteTextToolbar noteTextToolbar, int i) {
        this.variant = i;
        this.action = function0;
        this.toolbar = noteTextToolbar;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The action runs first; if it throws, hide is never reached and the toolbar stays
                // shown.
                this.action.invoke();
                this.toolbar.hide();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                this.toolbar.hide();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                this.toolbar.hide();
                return Unit.INSTANCE;
        }
    }
}
