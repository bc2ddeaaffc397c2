/*
 * A shared restart lambda for three SizedPlaceholder composables on different screens. It stores a
 * size and the original changed mask. On each invoke it passes the size and a refreshed mask to
 * the composable chosen by kind: 0 for the accounts screen, 1 for the avatar picker, and any other
 * value for the AI transaction tab.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.settings.AvatarPickerBottomSheetKt;
import app.yekan.presentation.transactions.ai.AiTransactionTabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRecomposeLambda implements Function2 {
    public final int kind;
    public final float size;
    public final int changed;

    /**
     * The second argument is the changed mask and the third is kind. Both are ints, so swapping
     * them compiles and sends the call to the wrong screen.
     */
    public ComposableRecomposeLambda(float f, int i, int i2) {
        this.kind = i2;
        this.size = f;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the lowest bit before updating the mask. For example, changed 0 becomes 1,
                // so the placeholder is forced to redraw on restart.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                float f = this.size;
                AccountDetailScreenKt.SizedPlaceholder(f, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                float f2 = this.size;
                AvatarPickerBottomSheetKt.SizedPlaceholder(f2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            // Catches every kind other than 0 and 1, for example 2 or -1.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                float f3 = this.size;
                AiTransactionTabKt.SizedPlaceholder(f3, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
