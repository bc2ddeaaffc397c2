/*
 * Restart lambda that reruns SavingsGoalCreateTab with the stored callback and view model when
 * Compose calls it with a composer. Both kind branches make the same call, so the kind does not
 * change the result.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SavingsScreenComposable implements Function2 {
    public final Function1 callback;
    public final int value;
    public final SavingsGoalsViewModel variant;
    /**
     * The caller's changed mask. ORing in 1 before updateChangedFlags sets the lowest bit, the
     * force bit Compose uses for a restarted call.
     */
    public final int changedFlags;

    public SavingsScreenComposable(Function1 callback, SavingsGoalsViewModel viewModel, int changedFlags, int kind) {
        this.value = kind;
        this.callback = callback;
        this.variant = viewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.value) {
            case 0:
                // The incoming Integer is only dereferenced through getClass, which null-checks
                // it; the stored mask is used in its place.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                SavingsGoalsScreenKt.SavingsGoalCreateTab(this.callback, this.variant, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                SavingsGoalsScreenKt.SavingsGoalCreateTab(this.callback, this.variant, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
