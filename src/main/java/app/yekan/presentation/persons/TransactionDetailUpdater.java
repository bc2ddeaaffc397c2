/*
 * Restart callback for two label-value rows that take the same icon, label and value. Variant 0
 * calls PersonDetailScreenKt.InfoRow again and any other variant calls
 * CompactTransactionDetailBottomSheetKt.DetailRow again. Each sets bit 0 of the stored changed
 * flags and passes the result through updateChangedFlags.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.ui.components.CompactTransactionDetailBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransactionDetailUpdater implements Function2 {
    public final int variant;
    public final ImageVector icon;
    public final String label;
    public final String value;
    /**
     * Flags from the first composition; for example, 2 becomes 3 once bit 0 is set.
     */
    public final int changed;

    public TransactionDetailUpdater(ImageVector imageVector, String label, String value, int changed, int variant) {
        this.variant = variant;
        this.icon = imageVector;
        this.label = label;
        this.value = value;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                // The Integer Compose passes in is unboxed and dropped; only the stored flags
                // matter.
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PersonDetailScreenKt.InfoRow(this.icon, this.label, this.value, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompactTransactionDetailBottomSheetKt.DetailRow(this.icon, this.label, this.value, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
