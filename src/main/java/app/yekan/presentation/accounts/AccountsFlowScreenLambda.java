/*
 * Re-invokes one of six action composables, each taking just a click callback, acting as a
 * Function2 over a Composer and an Integer. The variant captured at construction selects which
 * screen's action runs. All six receive the same onClick and flags derived from changed, and every
 * path returns Unit.INSTANCE.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.billing.PlansScreenKt;
import app.yekan.presentation.components.SmsServicesBottomSheetKt;
import app.yekan.presentation.persons.PersonDetailScreenKt;
import app.yekan.presentation.tags.TagsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountsFlowScreenLambda implements Function2 {
    /**
     * 0 is the accounts action, 1 share account, 2 plans, 3 SMS services and 4 person detail; 5 or
     * any other value, including negatives, falls through to the tags action.
     */
    public final int variant;
    public final Function0 onClick;
    /**
     * Flags from construction; each case passes updateChangedFlags(changed | 1), so a captured 2
     * goes out as updateChangedFlags(3).
     */
    public final int changed;

    /**
     * Arguments come as changed, variant, onClick, unlike the field order, so swapping the two
     * ints selects a different composable without any error.
     */
    public AccountsFlowScreenLambda(int changed, int variant, Function0 onClick) {
        this.variant = variant;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        // The Integer argument below is only null-checked before the switch; its value is not
        // used.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The variant selects which composable is recomposed with the click callback
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AccountsScreenKt.AccountsAction(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ShareAccountScreenKt.ShareAccountAction(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PlansScreenKt.PlansAction(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SmsServicesBottomSheetKt.SmsServicesAction(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PersonDetailScreenKt.PersonDetailAction(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    TagsScreenKt.TagsAction(onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
