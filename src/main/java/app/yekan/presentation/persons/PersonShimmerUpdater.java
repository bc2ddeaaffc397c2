/*
 * Restart callback for two composables. Variant 0 calls PersonDetailScreenKt.TransactionSummary
 * again with the count and with argument as a Long. Any other variant calls TransactionListShimmer
 * again with argument as a Modifier and the count. Both set bit 0 of the stored changed flags
 * before updateChangedFlags.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.ui.components.TransactionShimmerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PersonShimmerUpdater implements Function2 {
    public final int variant;
    public final int count;
    /**
     * Holds a Long or a Modifier depending on variant; a mismatched pair fails with
     * ClassCastException at the cast in invoke.
     */
    public final Object argument;
    public final int changed;

    /**
     * The parameter order (count, changed, variant, argument) differs from the field order, so
     * callers must follow this signature.
     */
    public PersonShimmerUpdater(int count, int changed, int variant, Object argument) {
        this.variant = variant;
        this.count = count;
        this.argument = argument;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changedFlags = this.changed;
                // For example, stored flags 6 become 7 here.
                int mergedFlags = 1 | changedFlags;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(mergedFlags);
                PersonDetailScreenKt.TransactionSummary(this.count, (Long) this.argument, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changedFlags2 = this.changed;
                int mergedFlags2 = 1 | changedFlags2;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(mergedFlags2);
                Modifier modifier = (Modifier) this.argument;
                int count = this.count;
                TransactionShimmerKt.TransactionListShimmer(modifier, count, composer2, updateChangedFlags2, 0);
                return Unit.INSTANCE;
        }
    }
}
