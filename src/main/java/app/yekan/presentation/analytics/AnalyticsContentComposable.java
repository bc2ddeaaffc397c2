/*
 * Re-runs one of three composables with arguments captured at construction, chosen by kind: 0
 * draws the category chart, 1 the financial calendar's info row, and any other value the date-time
 * picker bottom sheet. The four Object fields are cast per kind, so each kind must be paired with
 * the argument types its composable expects, or invoke throws ClassCastException. The second
 * invoke argument is only checked, never used. The stored masks are passed on, and the first has
 * its lowest bit set before Compose normalises it.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.data.models.Currency;
import app.yekan.presentation.calendar.FinancialCalendarScreenKt;
import app.yekan.ui.components.DateTimePickerBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AnalyticsContentComposable implements Function2 {
    /**
     * Picks the branch in invoke; only 0 and 1 have their own branch, and every other value goes
     * to the date-time picker.
     */
    public final int kind;
    public final Object data;
    public final Object payload;
    public final Object extra;
    public final Object modifier;
    public final int changedFlags;
    public final int changedFlagsAlt;

    /**
     * kind is the last int parameter, after both masks; e.g. (data, currency, type, modifier, 6,
     * 0, 0) draws the category chart with masks 6 and 0.
     */
    public AnalyticsContentComposable(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2, int i3) {
        this.kind = i3;
        this.data = obj;
        this.payload = obj2;
        this.extra = obj3;
        this.modifier = obj4;
        this.changedFlags = i;
        this.changedFlagsAlt = i2;
    }

    @Override
    public final Object invoke(Object composer, Object int_composer) {
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer) composer;
                // getClass only makes a null second argument throw NullPointerException; its value
                // is not read.
                int_composer.getClass();
                // Bit 0 is ORed in before normalising, e.g. a stored mask of 6 is passed as 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = (Modifier) this.modifier;
                WidgetCategoryInsightKt.CategoryChart((AnalyticsDataClasses) this.data, (Currency) this.payload, (CategoryChartType) this.extra, modifier, composer2, updateChangedFlags, this.changedFlagsAlt);
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                int_composer.getClass();
                Saver stateSaver = FinancialCalendarScreenKt.dateStateSaver;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function0 = (Function0) this.modifier;
                FinancialCalendarScreenKt.InfoRow((ImageVector) this.data, (String) this.payload, (String) this.extra, function0, composer3, updateChangedFlags2, this.changedFlagsAlt);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composer;
                ((Integer) int_composer).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function3 function3 = (Function3) this.modifier;
                DateTimePickerBottomSheetKt.DateTimePickerBottomSheet((String) this.data, (Long) this.payload, (Function0) this.extra, function3, composer4, updateChangedFlags3, this.changedFlagsAlt);
                return Unit.INSTANCE;
        }
    }
}
