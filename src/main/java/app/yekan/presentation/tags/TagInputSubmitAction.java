/*
 * Submit action for a tag input. When enabled, it reads the current text from the state and passes
 * it with the fixed key to onSubmit. Both kind values behave the same.
 */
package app.yekan.presentation.tags;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TagInputSubmitAction implements Function0<Unit> {
    public final int kind;

    /**
     * Captured once at construction, so a change in whether submitting is allowed needs a new
     * action object.
     */
    public final boolean enabled;

    public final Function2<String, String, Unit> onSubmit;

    public final String key;

    public final MutableState state;

    public TagInputSubmitAction(boolean enabled, Function2<String, String, Unit> onSubmit, String key, MutableState state, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onSubmit = onSubmit;
        this.key = key;
        this.state = state;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                if (enabled) {
                    // The state must hold a String or null; any other value fails this cast before
                    // onSubmit runs.
                    String currentState = (String) state.getValue();
                    onSubmit.invoke(key, currentState);
                }
                return Unit.INSTANCE;
            default:
                if (enabled) {
                    String currentState = (String) state.getValue();
                    onSubmit.invoke(key, currentState);
                }
                return Unit.INSTANCE;
        }
    }
}
