/*
 * Restart lambda for an obligation record. Variant 0 re-runs ObligationRecordCard and any other
 * variant re-runs ObligationRecordRow, each with the captured record and the changed mask with bit
 * 0 forced.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.repository.obligations.ObligationRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ObligationRecordComposable implements Function2 {
    public final int variant;
    public final ObligationRecord record;
    public final int changed;

    /**
     * Parameter order is record, changed mask, then variant, which differs from the field order.
     * For example, (record, 0, 1) builds a row replay with a changed mask of 0.
     */
    public ObligationRecordComposable(ObligationRecord obligationRecord, int i, int i2) {
        this.variant = i2;
        this.record = obligationRecord;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                ObligationsScreenKt.ObligationRecordCard(this.record, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                ObligationsScreenKt.ObligationRecordRow(this.record, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
