/*
 * Calls one of two status composables with a captured boolean, picked by the case id stored at
 * construction: case 0 draws the entitlement status badge, and any other id draws the AI
 * transaction status indicator.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.transactions.ai.AiTransactionTabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanContentLambda implements Function2 {
    public final int $$changed;
    public final boolean $accepted;
    public final int $caseId;

    /**
     * The changed mask comes first and the case id second, ahead of the boolean.
     */
    public BooleanContentLambda(int i, int i2, boolean z) {
        this.$caseId = i2;
        this.$accepted = z;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int handed to invoke is read but not used; the stored changed mask, with bit 0 set
        // and adjusted by the Compose runtime, is passed on instead.
        switch (this.$caseId) {
            case 0:
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                EntitlementDiagnosticsScreenKt.StatusBadge(this.$accepted, $composer, $changed);
                break;
            default:
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AiTransactionTabKt.StatusIndicator(this.$accepted, $composer, $changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
