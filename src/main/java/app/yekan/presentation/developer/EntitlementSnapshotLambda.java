/*
 * Calls an entitlement diagnostics card for a captured snapshot: case 0 shows the plan summary
 * card, and any other case id shows the subscription summary card.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.EntitlementSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EntitlementSnapshotLambda implements Function2 {
    public final int $$changed;
    public final EntitlementSnapshot $state;
    public final int $caseId;

    /**
     * The changed mask comes before the case id in the argument list.
     */
    public EntitlementSnapshotLambda(EntitlementSnapshot entitlementSnapshot, int i, int i2) {
        this.$caseId = i2;
        this.$state = entitlementSnapshot;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.$caseId) {
            case 0:
                // The stored mask gets bit 0 set and is adjusted by the runtime before the call;
                // the int passed to invoke is ignored.
                int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                EntitlementDiagnosticsScreenKt.PlanSummaryCard(this.$state, $composer, $changed$iv);
                break;
            default:
                int $changed$iv2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                EntitlementDiagnosticsScreenKt.SubscriptionSummaryCard(this.$state, $composer, $changed$iv2);
                break;
        }
        return Unit.INSTANCE;
    }
}
