/*
 * Renders a submit button from a captured click callback, enabled flag and loading flag, as either
 * the share account or the categories version. The two constructors take the same values in
 * different parameter orders, and that order alone decides the variant. invoke unboxes its Integer
 * and forwards to the int overload. Both button composables take the flags word first, then the
 * Composer, then callback, enabled and loading.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.categories.CategoriesScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareAccountContent implements Function2<Composer, Integer, Unit> {
    // 0: share account submit button, otherwise: categories submit button
    public final int $variant;
    public final Function0<Unit> $onClick;
    public final boolean $enabled;
    public final boolean $isLoading;
    public final int $$changed;

    /**
     * Callback-first order sets variant 1, the categories button.
     */
    public ShareAccountContent(final Function0<Unit> onClick, final boolean enabled, final boolean isLoading, final int changed) {
        this.$variant = 1;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$isLoading = isLoading;
        this.$$changed = changed;
    }

    /**
     * Booleans-first order sets variant 0, the share account button.
     */
    public ShareAccountContent(final boolean enabled, final boolean isLoading, final Function0<Unit> onClick, final int changed) {
        this.$variant = 0;
        this.$enabled = enabled;
        this.$isLoading = isLoading;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The int parameter is not read; both branches send $$changed with bit 0 set.
     */
    public final void invoke(Composer composer, int changed) {
        switch (this.$variant) {
            case 0:
                ShareAccountScreenKt.submitButton(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer, this.$onClick, this.$enabled, this.$isLoading);
                break;
            // The default branch serves variant 1, the only other value a constructor sets.
            default:
                CategoriesScreenKt.categoriesSubmitButton(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer, this.$onClick, this.$enabled, this.$isLoading);
                break;
        }
    }
}
