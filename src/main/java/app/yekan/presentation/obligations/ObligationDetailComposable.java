/*
 * Restart lambda for ObligationsScreenKt.ObligationDetailScreen. It holds every argument of one
 * call and replays them in the same order when Compose re-invokes it with a Composer and an
 * Integer. The Integer is only unboxed. The changed mask gets bit 0 forced through
 * updateChangedFlags, and defaults is forwarded as captured.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.local.entities.ObligationSettlementEntity;
import app.yekan.data.preferences.FileSizeManager;
import app.yekan.data.repository.obligations.ObligationRecord;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

public final class ObligationDetailComposable implements Function2 {
    public final ObligationRecord obligation;
    public final List firstList;
    public final List secondList;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final FileSizeManager fileSizeManager;
    public final YekanSnackbarManager snackbarManager;
    public final ObligationSettlementEntity settlement;
    /**
     * action and callback are forwarded as the same instances, so a replay wires the screen to the
     * handlers from the original call.
     */
    public final Function0 action;
    public final Function6 callback;
    public final int changed;
    public final int defaults;

    /**
     * Constructor parameters match the field order one to one; changed and defaults come last,
     * mirroring the screen function's trailing masks.
     */
    public ObligationDetailComposable(final ObligationRecord obligation, final List firstList, final List secondList, final boolean firstFlag, final boolean secondFlag, final FileSizeManager fileSizeManager, final YekanSnackbarManager snackbarManager, final ObligationSettlementEntity settlement, final Function0 action, final Function6 callback, final int changed, final int defaults) {
        this.obligation = obligation;
        this.firstList = firstList;
        this.secondList = secondList;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.fileSizeManager = fileSizeManager;
        this.snackbarManager = snackbarManager;
        this.settlement = settlement;
        this.action = action;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        ((Integer)o2).intValue();
        // Argument order must stay in step with ObligationDetailScreen's signature. The two Lists
        // share a type, as do the two booleans, so swapping either pair would still compile but
        // pass values to the wrong parameters.
        ObligationsScreenKt.ObligationDetailScreen(this.obligation, this.firstList, this.secondList, this.firstFlag, this.secondFlag, this.fileSizeManager, this.snackbarManager, this.settlement, this.action, this.callback, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
        return Unit.INSTANCE;
    }
}
