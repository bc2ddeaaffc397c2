/*
 * Restart lambda for a single plan offer card: it keeps the card's arguments, and each time
 * Compose invokes it, it calls PlanCardsKt.planOfferCard again with them.
 */
package app.yekan.presentation.billing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All fields are final, so every re-run redraws the card with the values captured when the lambda
 * was built.
 */
public final class PlanOfferLambda implements Function2 {
    public final PlanOffer offer;
    public final boolean selected;
    public final Long discountPercent;
    public final boolean highlighted;
    public final Function1 onSelect;
    public final int changedFlags;

    public PlanOfferLambda(PlanOffer planOffer, boolean selected, Long discountPercent, boolean highlighted, Function1 onSelect, int changedFlags) {
        this.offer = planOffer;
        this.selected = selected;
        this.discountPercent = discountPercent;
        this.highlighted = highlighted;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The incoming changed mask is discarded; the flags come from the stored changedFlags with
        // bit 0 set to force the call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PlanOffer planOffer = this.offer;
        boolean isSelected = this.selected;
        Long discount = this.discountPercent;
        boolean isHighlighted = this.highlighted;
        Function1 onSelect = this.onSelect;
        // Returns Unit.INSTANCE after the card call, since the Function2 contract needs a return
        // value.
        PlanCardsKt.planOfferCard(planOffer, isSelected, discount, isHighlighted, onSelect, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
