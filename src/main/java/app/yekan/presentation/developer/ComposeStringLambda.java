/*
 * Calls one of three header composables with a captured string, picked by the case id set in the
 * constructor: 0 for the developer preference category header, 1 for the pending sync section
 * header, and any other id for the daily summary header.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.ui.components.DailyTransactionSummaryBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeStringLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final int $caseId;
    public final String $value;

    /**
     * The last constructor argument is the case id; the default mask and the changed mask come
     * after the string.
     */
    public ComposeStringLambda(String str, int i, int i2, int i3) {
        this.$caseId = i3;
        this.$value = str;
        this.$$default = i;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.$caseId) {
            case 0:
                // Each branch passes the stored changed mask with bit 0 set and adjusted by the
                // Compose runtime, plus the stored default mask unchanged; the int argument to
                // invoke is not used.
                DeveloperScreenKt.PreferenceCategoryHeader(this.$value, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
            case 1:
                PendingSyncEventsScreenKt.SectionHeader(this.$value, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
            default:
                int token = DailyTransactionSummaryBottomSheetKt.zero;
                DailyTransactionSummaryBottomSheetKt.SummaryHeader(this.$value, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
        }
        return Unit.INSTANCE;
    }
}
