/*
 * Acts as the submit handler for a six-field form. When enabled, it reads six String states at
 * click time, trims each one and hands them to a six-argument callback. The first value is always
 * passed, even when it is empty, while each of the other five becomes null once it is blank. When
 * the handler is disabled, a click does nothing, and in every mode the same steps run.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function6;
import kotlin.text.StringsKt;

public final class FormSubmitAction implements Function0 {
    public final int mode;
    /**
     * $enabled is fixed at construction, so a handler built while it was false ignores every click
     * for as long as it exists.
     */
    public final boolean $enabled;
    /**
     * The six states are read only inside invoke, so text typed after the handler was built is
     * still submitted.
     */
    public final MutableState $first$delegate;
    public final Function6 $onSubmit;
    public final MutableState $second$delegate;
    public final MutableState $third$delegate;
    public final MutableState $fourth$delegate;
    public final MutableState $fifth$delegate;
    public final MutableState $sixth$delegate;

    /**
     * The constructor takes the enabled flag, then the callback, then the states from first to
     * sixth, and mode last.
     */
    public FormSubmitAction(boolean z, Function6 function6, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, int i) {
        this.mode = i;
        this.$enabled = z;
        this.$onSubmit = function6;
        this.$first$delegate = mutableState;
        this.$second$delegate = mutableState2;
        this.$third$delegate = mutableState3;
        this.$fourth$delegate = mutableState4;
        this.$fifth$delegate = mutableState5;
        this.$sixth$delegate = mutableState6;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                if (this.$enabled) {
                    // Optional fields are passed as null when blank
                    String first = StringsKt.trim((CharSequence) (String) this.$first$delegate.getValue()).toString();
                    // Trimming happens before the blank test. For example, "  " trims to "" and is
                    // passed as null, while " a " is passed as "a".
                    String second = StringsKt.trim((CharSequence) (String) this.$second$delegate.getValue()).toString();
                    String third = StringsKt.trim((CharSequence) (String) this.$third$delegate.getValue()).toString();
                    String fourth = StringsKt.trim((CharSequence) (String) this.$fourth$delegate.getValue()).toString();
                    String fifth = StringsKt.trim((CharSequence) (String) this.$fifth$delegate.getValue()).toString();
                    String sixth = StringsKt.trim((CharSequence) (String) this.$sixth$delegate.getValue()).toString();
                    // first is never mapped to null, so a blank first field is submitted as the
                    // empty string.
                    this.$onSubmit.invoke(first, StringsKt.isBlank(second) ? null : second, StringsKt.isBlank(third) ? null : third, StringsKt.isBlank(fourth) ? null : fourth, StringsKt.isBlank(fifth) ? null : fifth, StringsKt.isBlank(sixth) ? null : sixth);
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch applies the same trimming and null mapping as mode 0.
                if (this.$enabled) {
                    String first = StringsKt.trim((CharSequence) (String) this.$first$delegate.getValue()).toString();
                    String second = StringsKt.trim((CharSequence) (String) this.$second$delegate.getValue()).toString();
                    String third = StringsKt.trim((CharSequence) (String) this.$third$delegate.getValue()).toString();
                    String fourth = StringsKt.trim((CharSequence) (String) this.$fourth$delegate.getValue()).toString();
                    String fifth = StringsKt.trim((CharSequence) (String) this.$fifth$delegate.getValue()).toString();
                    String sixth = StringsKt.trim((CharSequence) (String) this.$sixth$delegate.getValue()).toString();
                    // The callback receives the six values by position, so the order of the states
                    // must match the callback's parameters.
                    this.$onSubmit.invoke(first, StringsKt.isBlank(second) ? null : second, StringsKt.isBlank(third) ? null : third, StringsKt.isBlank(fourth) ? null : fourth, StringsKt.isBlank(fifth) ? null : fifth, StringsKt.isBlank(sixth) ? null : sixth);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
