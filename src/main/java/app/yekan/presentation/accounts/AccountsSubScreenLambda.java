/*
 * Re-invokes one of five screen composables, each taking only a route String, acting as a
 * Function2 over a Composer and an Integer. The captured variant chooses the screen, and each call
 * receives the composer, flags derived from changed, and then the route.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.Saver;

import app.yekan.presentation.billing.PlansScreenKt;
import app.yekan.presentation.calendar.FinancialCalendarScreenKt;
import app.yekan.presentation.importexport.ImportExportScreenKt;
import app.yekan.presentation.intro.IntroScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AccountsSubScreenLambda implements Function2 {
    /**
     * 0 is share account, 1 plans, 2 the financial calendar, 3 and 4 both import/export, and any
     * other value the intro screen.
     */
    public final int variant;
    public final String route;
    public final int changed;

    /**
     * Arguments arrive as route, changed, variant, which differs from the field order.
     */
    public AccountsSubScreenLambda(String route, int changed, int variant) {
        this.variant = variant;
        this.route = route;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        String route = this.route;
        int changed = this.changed;
        int variant = this.variant;
        // The Integer argument is only null-checked; the flags sent on are
        // updateChangedFlags(changed | 1), so a captured 0 becomes updateChangedFlags(1).
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The variant selects which screen is recomposed
        switch (variant) {
            case 0:
                ShareAccountScreenKt.ShareAccountScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), route);
                return unit;
            case 1:
                PlansScreenKt.PlansScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), route);
                return unit;
            case 2:
                {
                    Saver saver = FinancialCalendarScreenKt.dateStateSaver;
                    FinancialCalendarScreenKt.FinancialCalendarScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), route);
                    return unit;
                }
            case 3:
                // Variants 3 and 4 make the same call, so both show the import/export screen for
                // the captured route.
                ImportExportScreenKt.ImportExportScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), route);
                return unit;
            case 4:
                ImportExportScreenKt.ImportExportScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), route);
                return unit;
            default:
                IntroScreenKt.IntroScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), route);
                return unit;
        }
    }
}
