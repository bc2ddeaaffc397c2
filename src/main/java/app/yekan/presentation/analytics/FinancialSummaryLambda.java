/*
 * Re-calls one of two summary composables with the same captured summary, flag and modifier:
 * variant 0 selects SummaryOverview and any other value selects SummaryDetails. invoke casts its
 * arguments to Composer and Integer before branching, so the Integer check applies to both paths,
 * and each branch ORs bit 0 into the stored mask and passes it through updateChangedFlags.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FinancialSummaryLambda implements Function2 {
    /**
     * Only 0 is told apart; every other value, not just 1, runs SummaryDetails.
     */
    public final int variant;
    public final AnalyticsSummary summary;
    public final boolean flag;
    public final Modifier modifier;
    public final int changedFlags;

    public FinancialSummaryLambda(AnalyticsSummary analyticsSummary, boolean z, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.summary = analyticsSummary;
        this.flag = z;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WidgetFinancialSummaryKt.SummaryOverview(this.summary, this.flag, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                WidgetFinancialSummaryKt.SummaryDetails(this.summary, this.flag, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
