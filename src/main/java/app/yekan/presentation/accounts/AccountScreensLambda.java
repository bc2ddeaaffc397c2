/*
 * Re-invokes one of six screen or widget composables with arguments captured at construction,
 * acting as a Function2 over a Composer and an Integer. Each of the six constructors fixes variant
 * and fills the untyped slots primary, secondary, tertiary, layout, model and action with that
 * composable's own argument types, so slot names do not match contents; for example, variant 2
 * keeps a Currency in action. invoke switches on variant, casts each slot back to the type its
 * constructor stored, and calls the composable with flags built from changed. A cast that
 * disagrees with the constructor's storage throws ClassCastException.
 */
package app.yekan.presentation.accounts;

import androidx.compose.material.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;
import app.yekan.data.models.Wallet;
import app.yekan.data.preferences.ConfigManager;
import app.yekan.presentation.analytics.AnalyticsDataClasses;
import app.yekan.presentation.analytics.WidgetCashFlowTrendKt;
import app.yekan.presentation.analytics.WidgetCashFlowTrendViewModel;
import app.yekan.presentation.analytics.WidgetFinancialSummaryKt;
import app.yekan.presentation.calendar.FinancialCalendarScreenKt;
import app.yekan.presentation.calendar.FinancialCalendarViewModel;
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel;
import app.yekan.presentation.wallets.WalletSelectionScreenKt;
import app.yekan.ui.theme.AppearanceFlavour;
import app.yekan.ui.theme.FontSizeScale;
import app.yekan.ui.theme.ThemeKt;
import app.yekan.ui.theme.ThemeMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountScreensLambda implements Function2 {
    /**
     * 0 is the share calendar, 1 the cash-flow widget, 2 the financial summary widget, 3 the
     * calendar content and 4 wallet selection; any other value, set to 5 by the ThemeMode
     * constructor, runs the app theme.
     */
    public final int variant;
    /**
     * Untyped slot whose type depends on variant: a Wallet for 4, an AnalyticsDataClasses for 2,
     * and a String for 0, 1, 3 and 5.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object layout;
    public final Object model;
    public final Object action;
    /**
     * Change flags captured at construction; invoke sends updateChangedFlags(changed | 1), so a
     * captured 0 goes out as updateChangedFlags(1).
     */
    public final int changed;

    /**
     * Variant 4 constructor: slots are filled in WalletSelectionScreen's parameter order (Wallet,
     * List, ConfigManager, List, List, Function0), and invoke reads them back in that same order.
     */
    public AccountScreensLambda(Wallet primary, List secondary, ConfigManager tertiary, List layout, List model,
            Function0 action, int changed) {
        variant = 4;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.layout = layout;
        this.model = model;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object tertiary = this.tertiary;
        Object action = this.action;
        Object model = this.model;
        Object layout = this.layout;
        int changed = this.changed;
        // The variant selects which screen is recomposed with the captured arguments
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // The Integer argument above is only dereferenced as a null check; in this and
                    // every other case the flags passed on come from the captured changed field.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    String first = (String) primary;
                    String second = (String) secondary;
                    Modifier modifier = (Modifier) layout;
                    ShareAccountViewModel viewModel = (ShareAccountViewModel) model;
                    // ShareAccountCalendar takes action before tertiary, both Function0, which
                    // matches the order in which the variant 0 constructor received them.
                    ShareAccountScreenKt.ShareAccountCalendar(first, second, (Function0) action, (Function0) tertiary,
                            modifier, viewModel, composer, updateChangedFlags);
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    WidgetCashFlowTrendViewModel viewModel = (WidgetCashFlowTrendViewModel) model;
                    Function0 function = (Function0) action;
                    Modifier modifier = (Modifier) layout;
                    // Variant 1 passes the String, Currency and List slots first, then the view
                    // model, the callback and the Modifier.
                    WidgetCashFlowTrendKt.CashFlowTrendWidget((String) primary, (Currency) secondary, (List) tertiary,
                            viewModel, function, modifier, composer, updateChangedFlags);
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function1 function = (Function1) model;
                    Modifier modifier = (Modifier) layout;
                    // Variant 2 reads action as the Currency and model as the second Function1,
                    // the positions its constructor stored them in.
                    WidgetFinancialSummaryKt.FinancialSummaryWidget((AnalyticsDataClasses) primary,
                            (Function1) secondary, (Currency) action, (List) tertiary, function, modifier, composer,
                            updateChangedFlags);
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    Saver saver = FinancialCalendarScreenKt.dateStateSaver;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    FinancialCalendarViewModel calendarModel = (FinancialCalendarViewModel) layout;
                    ActiveAccountCapabilitiesViewModel capabilitiesModel = (ActiveAccountCapabilitiesViewModel) model;
                    // Variant 3 keeps the calendar view model in layout and the capabilities view
                    // model in model.
                    FinancialCalendarScreenKt.FinancialCalendarContent((Function0) action, (Function1) secondary,
                            (String) primary, (Function0) tertiary, calendarModel, capabilitiesModel, composer,
                            updateChangedFlags);
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    WalletSelectionScreenKt.WalletSelectionScreen((Wallet) primary, (List) secondary,
                            (ConfigManager) tertiary, (List) layout, (List) model, (Function0) action, composer,
                            updateChangedFlags);
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    Colors colors = ThemeKt.defaultColors;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    FontSizeScale scale = (FontSizeScale) layout;
                    ComposableLambda lambda = (ComposableLambda) model;
                    // Reached for variant 5 and any other value; ThemeMode comes from action and
                    // AppearanceFlavour from tertiary, while the font scale and content lambda
                    // travel in layout and model.
                    ThemeKt.AppTheme((ThemeMode) action, (AppearanceFlavour) tertiary, (String) primary,
                            (String) secondary, scale, lambda, composer, updateChangedFlags);
                    return unit;
                }
        }
    }

    /**
     * Variant 2 constructor: the Currency goes to action, the Function1 parameter named model goes
     * to model, and the Modifier goes to layout.
     */
    public AccountScreensLambda(AnalyticsDataClasses primary, Function1 secondary, Currency action, List tertiary,
            Function1 model, Modifier layout, int changed) {
        variant = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.action = action;
        this.tertiary = tertiary;
        this.model = model;
        this.layout = layout;
        this.changed = changed;
    }

    /**
     * Variant 5 constructor: theme mode goes in action, appearance flavour in tertiary, the two
     * strings in primary and secondary, the font scale in layout and the content in model.
     */
    public AccountScreensLambda(ThemeMode action, AppearanceFlavour tertiary, String primary, String secondary,
            FontSizeScale layout, ComposableLambda model, int changed) {
        variant = 5;
        this.action = action;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
        this.layout = layout;
        this.model = model;
        this.changed = changed;
    }

    /**
     * Variant 1 constructor: the view model sits in model, the callback in action and the Modifier
     * in layout.
     */
    public AccountScreensLambda(String primary, Currency secondary, List tertiary, WidgetCashFlowTrendViewModel model,
            Function0 action, Modifier layout, int changed) {
        variant = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.model = model;
        this.action = action;
        this.layout = layout;
        this.changed = changed;
    }

    /**
     * Variant 0 constructor: two strings, then two Function0 callbacks stored in action and then
     * tertiary, the Modifier in layout and the share view model in model.
     */
    public AccountScreensLambda(String primary, String secondary, Function0 action, Function0 tertiary,
            Modifier layout, ShareAccountViewModel model, int changed) {
        variant = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.action = action;
        this.tertiary = tertiary;
        this.layout = layout;
        this.model = model;
        this.changed = changed;
    }

    /**
     * Variant 3 constructor: the first callback goes in action, the Function1 in secondary and the
     * second callback in tertiary.
     */
    public AccountScreensLambda(Function0 action, Function1 secondary, String primary, Function0 tertiary,
            FinancialCalendarViewModel layout, ActiveAccountCapabilitiesViewModel model, int changed) {
        variant = 3;
        this.action = action;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
        this.layout = layout;
        this.model = model;
        this.changed = changed;
    }
}
