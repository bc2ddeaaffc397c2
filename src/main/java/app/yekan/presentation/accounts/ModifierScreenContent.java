/*
 * Renders one of twenty composables that each take only a Modifier, with $variant deciding which.
 * They cover skeleton loaders, empty states, a phone input header and sample chart views. The
 * constructor takes the variant from the caller without checking it. invoke maps each number from
 * 0 to 18 to one private helper and sends every other value to the radar chart. Each helper passes
 * the captured modifier and the stored change flags, with bit 0 set, to its composable. The
 * helpers are declared in a different order from the switch, so the switch alone defines the
 * number-to-composable mapping.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.analytics.WidgetCashFlowTrendKt;
import app.yekan.presentation.analytics.WidgetCategoryInsightKt;
import app.yekan.presentation.analytics.WidgetFinancialSummaryKt;
import app.yekan.presentation.analytics.WidgetWalletOverviewKt;
import app.yekan.presentation.auth.PhoneInputScreenKt;
import app.yekan.presentation.blog.WidgetBlogKt;
import app.yekan.presentation.main.HomeScreenKt;
import app.yekan.presentation.persons.PersonDetailScreenKt;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;
import app.yekan.presentation.transactions.TempTransactionsScreenKt;
import app.yekan.ui.chartsample.BarChartViewKt;
import app.yekan.ui.chartsample.HorizontalBarChartViewKt;
import app.yekan.ui.chartsample.LineChartViewKt;
import app.yekan.ui.chartsample.PieChartViewKt;
import app.yekan.ui.chartsample.RadarChartViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierScreenContent implements Function2<Composer, Integer, Unit> {
    // Selects which modifier-only composable is rendered
    public final int $variant;
    /**
     * Handed unchanged to whichever composable the variant selects.
     */
    public final Modifier $modifier;
    /**
     * Captured change flags; each helper sends them with bit 0 set and ignores its own int
     * parameter.
     */
    public final int $$changed;

    /**
     * No range check: any value outside 0 to 18, negatives included, later renders the radar
     * chart.
     */
    public ModifierScreenContent(final Modifier modifier, final int changed, final int variant) {
        this.$variant = variant;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    private final void showAccountDetailSkeleton(Composer composer, int changed) {
        AccountDetailScreenKt.accountDetailSkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showLineChartSkeleton(Composer composer, int changed) {
        // LineChartSkeleton takes a fourth int argument, fixed at 0 here. WalletListSkeleton is
        // the only other callee given that extra 0.
        WidgetCashFlowTrendKt.LineChartSkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
    }

    private final void showPersonDetailEmptyState(Composer composer, int changed) {
        PersonDetailScreenKt.PersonDetailEmptyState(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showEmptySavingsGoals(Composer composer, int changed) {
        SavingsGoalsScreenKt.EmptySavingsGoals(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showTempTransactionsSkeleton(Composer composer, int changed) {
        TempTransactionsScreenKt.TempTransactionsSkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showBarChartView(Composer composer, int changed) {
        BarChartViewKt.BarChartView(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showGroupedBarChartView(Composer composer, int changed) {
        BarChartViewKt.GroupedBarChartView(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showHorizontalBarChartView(Composer composer, int changed) {
        HorizontalBarChartViewKt.HorizontalBarChartView(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showLineChartView(Composer composer, int changed) {
        LineChartViewKt.LineChartView(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showDonutChartView(Composer composer, int changed) {
        PieChartViewKt.DonutChartView(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showPieChartView(Composer composer, int changed) {
        PieChartViewKt.PieChartView(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showRadarChartView(Composer composer, int changed) {
        RadarChartViewKt.RadarChartView(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showCategoryInsightSkeleton(Composer composer, int changed) {
        WidgetCategoryInsightKt.CategoryInsightSkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showFinancialSummarySkeleton(Composer composer, int changed) {
        WidgetFinancialSummaryKt.FinancialSummarySkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showWalletListSkeleton(Composer composer, int changed) {
        WidgetWalletOverviewKt.WalletListSkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
    }

    private final void showPhoneInputHeader(Composer composer, int changed) {
        PhoneInputScreenKt.PhoneInputHeader(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showBlogPostRowShimmer(Composer composer, int changed) {
        WidgetBlogKt.blogPostRowShimmer(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showBlogEmptyContent(Composer composer, int changed) {
        WidgetBlogKt.blogEmptyContent(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showHomeSkeleton(Composer composer, int changed) {
        HomeScreenKt.HomeSkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showPersonDetailSkeleton(Composer composer, int changed) {
        PersonDetailScreenKt.PersonDetailSkeleton(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // Example: variant 4 shows the wallet list skeleton, variant 10 the person detail empty
        // state, and variant 17 the donut chart.
        switch (this.$variant) {
            // Cases 0 to 4 are loading placeholders: account detail, line chart, category insight,
            // financial summary and wallet list.
            case 0:
                showAccountDetailSkeleton(composer, num.intValue());
                break;
            case 1:
                showLineChartSkeleton(composer, num.intValue());
                break;
            case 2:
                showCategoryInsightSkeleton(composer, num.intValue());
                break;
            case 3:
                showFinancialSummarySkeleton(composer, num.intValue());
                break;
            case 4:
                showWalletListSkeleton(composer, num.intValue());
                break;
            case 5:
                showPhoneInputHeader(composer, num.intValue());
                break;
            // Cases 6 and 7 both come from WidgetBlogKt: a shimmer row while loading and the empty
            // content.
            case 6:
                showBlogPostRowShimmer(composer, num.intValue());
                break;
            case 7:
                showBlogEmptyContent(composer, num.intValue());
                break;
            case 8:
                showHomeSkeleton(composer, num.intValue());
                break;
            case 9:
                showPersonDetailSkeleton(composer, num.intValue());
                break;
            case 10:
                showPersonDetailEmptyState(composer, num.intValue());
                break;
            case 11:
                showEmptySavingsGoals(composer, num.intValue());
                break;
            case 12:
                showTempTransactionsSkeleton(composer, num.intValue());
                break;
            // Cases 13 to 18 and the default branch all render views from
            // app.yekan.ui.chartsample.
            case 13:
                showBarChartView(composer, num.intValue());
                break;
            case 14:
                showGroupedBarChartView(composer, num.intValue());
                break;
            case 15:
                showHorizontalBarChartView(composer, num.intValue());
                break;
            case 16:
                showLineChartView(composer, num.intValue());
                break;
            case 17:
                showDonutChartView(composer, num.intValue());
                break;
            case 18:
                showPieChartView(composer, num.intValue());
                break;
            // Reached for 19 and for any number outside 0 to 18.
            default:
                showRadarChartView(composer, num.intValue());
                break;
        }
        return Unit.INSTANCE;
    }
}
