/*
 * Serves as the click handler for several calculator keys: one class covers division, decimal
 * point, both parentheses, zero, multiply, minus and plus, and the kind number picks the key. Each
 * invoke hands the same captured calculator state to handleInput together with that key's symbol.
 * That state is the auto-finalize flag, the haptic feedback, the input and value states, the input
 * text, $authorId and the $maxId state.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CalculatorKeyClickAction implements Function0 {
    /**
     * kind maps to a key as follows: 0 is "/", 1 is ".", 2 is "(", 3 is "0", 4 is ")", 5 is "*"
     * and 6 is "-". Any other value, including 7 or a negative number, falls to "+".
     */
    public final int kind;
    public final boolean $autoFinalize;
    public final int $authorId;
    public final HapticFeedback $haptic;
    public final MutableState $inputState;
    /**
     * $inputValue is fixed when the handler is built. Only the three MutableState fields can
     * reflect changes made after that.
     */
    public final String $inputValue;
    public final MutableState $maxId;
    public final MutableState $valueState;

    /**
     * kind is the last constructor argument even though it is the first field. The other seven
     * arguments are kept in the order handleInput receives them.
     */
    public CalculatorKeyClickAction(boolean z, HapticFeedback hapticFeedback, MutableState mutableState, MutableState mutableState2, String str, int i, MutableState mutableState3, int i2) {
        this.kind = i2;
        this.$autoFinalize = z;
        this.$haptic = hapticFeedback;
        this.$inputState = mutableState;
        this.$valueState = mutableState2;
        this.$inputValue = str;
        this.$authorId = i;
        this.$maxId = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each kind feeds a different key into the calculator
        switch (this.kind) {
            case 0:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, "/");
                return Unit.INSTANCE;
            case 1:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, ".");
                return Unit.INSTANCE;
            case 2:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, "(");
                return Unit.INSTANCE;
            case 3:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, "0");
                return Unit.INSTANCE;
            case 4:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, ")");
                return Unit.INSTANCE;
            case 5:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, "*");
                return Unit.INSTANCE;
            case 6:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, "-");
                return Unit.INSTANCE;
            // The default branch also catches every out-of-range kind, so an unexpected value
            // types "+" rather than failing.
            default:
                CalculatorBottomSheetKt.handleInput(this.$autoFinalize, this.$haptic, this.$inputState, this.$valueState, this.$inputValue, this.$authorId, this.$maxId, "+");
                return Unit.INSTANCE;
        }
    }
}
