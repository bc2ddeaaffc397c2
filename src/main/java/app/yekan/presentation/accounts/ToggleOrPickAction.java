/*
 * A no-argument callback that either reports a flipped boolean to a toggle handler or launches a
 * file picker, as $variant decides. The first constructor takes the variant from the caller and
 * stores a Function1. The second fixes the variant at 5 and stores a picker launcher. invoke casts
 * $target back to the type its variant implies before calling it.
 */
package app.yekan.presentation.accounts;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleOrPickAction implements Function0<Unit> {
    // 0-4: toggle callback, 5: file picker launch
    public final int $variant;
    // Toggle callback (Function1) or picker launcher, depending on the variant
    public final Object $target;
    /**
     * Current value for toggle variants. For the picker, it decides whether only images are
     * allowed.
     */
    public final boolean $state;

    /**
     * Callers must pass 0 to 4. Any other value sends invoke to the picker branch, which casts
     * $target to a launcher.
     */
    public ToggleOrPickAction(final int variant, final boolean state, final Function1<? super Boolean, Unit> onToggleFeature) {
        this.$variant = variant;
        this.$target = onToggleFeature;
        this.$state = state;
    }

    public ToggleOrPickAction(final boolean state, final ManagedActivityResultLauncher<String[], ?> pickLauncher) {
        this.$variant = 5;
        this.$state = state;
        this.$target = pickLauncher;
    }

    @Override
    public final Unit invoke() {
        switch (this.$variant) {
            // Cases 0 to 4 behave the same: each passes the negation of $state, so true is sent as
            // false and false as true.
            case 0:
                ((Function1<Boolean, Unit>) this.$target).invoke(Boolean.valueOf(!this.$state));
                return Unit.INSTANCE;
            case 1:
                ((Function1<Boolean, Unit>) this.$target).invoke(Boolean.valueOf(!this.$state));
                return Unit.INSTANCE;
            case 2:
                ((Function1<Boolean, Unit>) this.$target).invoke(Boolean.valueOf(!this.$state));
                return Unit.INSTANCE;
            case 3:
                ((Function1<Boolean, Unit>) this.$target).invoke(Boolean.valueOf(!this.$state));
                return Unit.INSTANCE;
            case 4:
                ((Function1<Boolean, Unit>) this.$target).invoke(Boolean.valueOf(!this.$state));
                return Unit.INSTANCE;
            default: {
                // Images only when set, otherwise documents, audio and images
                String[] strArr;
                if (this.$state) {
                    strArr = new String[]{"image/*"};
                } else {
                    strArr = new String[]{"application/pdf", "audio/*", "image/*"};
                }
                ((ManagedActivityResultLauncher<String[], ?>) this.$target).launch(strArr);
                return Unit.INSTANCE;
            }
        }
    }
}
