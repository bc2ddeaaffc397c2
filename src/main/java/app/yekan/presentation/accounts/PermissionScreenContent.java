/*
 * Renders either a permission checkbox item or a range filter row from captured values. $variant
 * is set by whichever constructor was used. The boxed invoke unboxes its Integer and defers to the
 * int overload. That overload switches on the variant and casts $first and $second back to the
 * types that constructor stored. It then forwards them with the two booleans and the change flags,
 * with bit 0 set.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Permission;
import app.yekan.presentation.filter.FilterScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionScreenContent implements Function2<Composer, Integer, Unit> {
    // 0: permission checkbox item, otherwise: filter range row
    public final int $variant;
    // Permission for the checkbox item, start value for the filter row
    public final Object $first;
    /**
     * Passed as the second argument to the checkbox item and the first to the filter row.
     */
    public final boolean $enabled;
    // Click callback for the checkbox item, end value for the filter row
    public final Object $second;
    /**
     * Passed as the fourth argument to the checkbox item and the second to the filter row.
     */
    public final boolean $readOnly;
    public final int $$changed;

    /**
     * Variant 0; the callback is kept in $second and recovered by a Function0 cast.
     */
    public PermissionScreenContent(final Permission permission, final boolean enabled, final Function0<Unit> onClick, final boolean readOnly, final int changed) {
        this.$variant = 0;
        this.$first = permission;
        this.$enabled = enabled;
        this.$second = onClick;
        this.$readOnly = readOnly;
        this.$$changed = changed;
    }

    /**
     * Variant 1; start and end stay boxed Longs and reach rangeFilterRow as objects, so this class
     * never unboxes them.
     */
    public PermissionScreenContent(final boolean enabled, final boolean readOnly, final Long start, final Long end, final int changed) {
        this.$variant = 1;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$first = start;
        this.$second = end;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * The int parameter is not read; the flags come from $$changed.
     */
    public final void invoke(Composer composer, int changed) {
        switch (this.$variant) {
            case 0:
                ShareAccountScreenKt.permissionCheckboxItem((Permission) this.$first, this.$enabled, (Function0) this.$second, this.$readOnly, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            // Covers variant 1, the only other value a constructor sets.
            default:
                FilterScreenKt.rangeFilterRow(this.$enabled, this.$readOnly, (Long) this.$first, (Long) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
    }
}
