/*
 * A restart lambda for three currency composables that share one signature: the selected currency,
 * the list of currencies, a selection callback, a modifier, the composer and the changed mask.
 * kind picks the target: 0 is the analytics CurrencySelector, 1 is the cash-flow LineChartFilters,
 * and any other value is TrendCurrencySelector. Every branch passes the same captured values in
 * the same order, so only the rendered composable differs.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AnalyticsChartLambda implements Function2 {
    public final int kind;
    /**
     * The changed mask from the first call, kept so it can be reapplied when the composable
     * re-runs.
     */
    public final int $changed;
    public final Currency $currency;
    /**
     * The currencies offered for selection, passed as received to whichever composable kind
     * selects.
     */
    public final List $currencies;
    public final Modifier $modifier;
    /**
     * Passed to the target composable unchanged. This class never calls it itself.
     */
    public final Function1 $onCurrencySelect;

    /**
     * The last argument is kind and the one before it is the changed mask. Both are ints, so their
     * order matters at each call site.
     */
    public AnalyticsChartLambda(Currency currency, List list, Function1 function1, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.$currency = currency;
        this.$currencies = list;
        this.$onCurrencySelect = function1;
        this.$modifier = modifier;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // kind is fixed at construction, so one instance always renders the same composable.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the lowest bit of the mask. For example, $changed 4 becomes 5 before
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Currency currency = this.$currency;
                List list = this.$currencies;
                Function1 function1 = this.$onCurrencySelect;
                Modifier modifier = this.$modifier;
                AnalyticsComponentsKt.CurrencySelector(currency, list, function1, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Currency currency2 = this.$currency;
                List list2 = this.$currencies;
                Function1 function12 = this.$onCurrencySelect;
                Modifier modifier2 = this.$modifier;
                // Same arguments as case 0, but they go to the cash-flow chart's filter row.
                WidgetCashFlowTrendKt.LineChartFilters(currency2, list2, function12, modifier2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 renders the trend currency selector.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Currency currency3 = this.$currency;
                List list3 = this.$currencies;
                Function1 function13 = this.$onCurrencySelect;
                Modifier modifier3 = this.$modifier;
                WidgetCashFlowTrendKt.TrendCurrencySelector(currency3, list3, function13, modifier3, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
