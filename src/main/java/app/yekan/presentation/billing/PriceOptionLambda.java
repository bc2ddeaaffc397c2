/*
 * Restart lambda for one price option row: it stores the row's arguments, and when Compose re-runs
 * it, it builds the row content and invokes it at once with the composer.
 */
package app.yekan.presentation.billing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.BillingPrice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * All six fields are final and are reused unchanged on every re-run.
 */
public final class PriceOptionLambda implements Function2 {
    public final BillingPrice price;
    public final boolean selected;
    public final boolean highlighted;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;

    public PriceOptionLambda(BillingPrice price, boolean selected, boolean highlighted, boolean enabled, Function0 onClick, int changedFlags) {
        this.price = price;
        this.selected = selected;
        this.highlighted = highlighted;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The changed value passed in is dropped; the stored flags with bit 0 set are sent
        // instead.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        BillingPrice planPrice = this.price;
        boolean isSelected = this.selected;
        boolean isHighlighted = this.highlighted;
        boolean isEnabled = this.enabled;
        Function0 onClick = this.onClick;
        ((Function2) PriceOptionRowContentKt.PriceOptionRowContent(isSelected, isHighlighted, isEnabled, onClick, planPrice)).invoke(composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
