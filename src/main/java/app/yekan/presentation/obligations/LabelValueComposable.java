/*
 * Restart lambda that re-runs ObligationsScreenKt.LabelValue with the label, amount, unit label,
 * horizontal alignment and colour captured at creation. The Integer argument is only unboxed, and
 * the Composer is passed straight through.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelValueComposable implements Function2 {
    public final String label;
    public final double amount;
    public final String unitLabel;
    public final Alignment.Horizontal alignment;
    public final Color color;
    public final int changed;
    public final int defaults;

    public LabelValueComposable(final String label, final double amount, final String unitLabel, final Alignment.Horizontal alignment, final Color color, final int changed, final int defaults) {
        this.label = label;
        this.amount = amount;
        this.unitLabel = unitLabel;
        this.alignment = alignment;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        ((Integer) o2).intValue();
        // Bit 0 is forced into changed, while defaults goes through as captured, so the
        // default-parameter choices from the first call still hold on the re-run.
        ObligationsScreenKt.LabelValue(this.label, this.amount, this.unitLabel, this.alignment, this.color, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
        return Unit.INSTANCE;
    }
}
