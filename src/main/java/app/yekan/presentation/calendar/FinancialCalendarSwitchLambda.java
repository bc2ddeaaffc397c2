/*
 * A restartable composable body that, depending on kind, re-invokes either MonthHeader or
 * FinancialCalendarScreenLayout with four captured values, the incoming composer and a mask
 * derived from changedFlagsSeed.
 */
package app.yekan.presentation.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.Saver;

import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FinancialCalendarSwitchLambda implements Function2 {
    public final int kind;
    /**
     * Slot types depend on kind. For kind 0 they are DisplayMonth, String and two Function0
     * values. For other kinds they are YekanBottomSheetManager, Function1,
     * FinancialCalendarViewModel and ActiveAccountCapabilitiesViewModel. A mismatch throws
     * ClassCastException when invoked.
     */
    public final Object primary;
    public final Object secondary;
    public final Object thirdArg;
    public final Object fourthArg;
    public final int changedFlagsSeed;

    public FinancialCalendarSwitchLambda(Object primary, Object secondary, Object thirdArg, Object fourthArg, int changedFlagsSeed, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.changedFlagsSeed = changedFlagsSeed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        int i = this.changedFlagsSeed;
        // kind 0 recomposes the month header, any other kind the screen layout
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                // The lowest bit is set on the seed before updating, so a seed of 0 yields
                // updateChangedFlags(1).
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                FinancialCalendarScreenKt.MonthHeader((DisplayMonth) primary, (String) secondary, (Function0) third, (Function0) fourth, composer, changedFlags);
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                Saver dateStateSaver = FinancialCalendarScreenKt.dateStateSaver;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                // The third and fourth slots hold the two view models, passed after the sheet
                // manager and callback in the layout's parameter order.
                FinancialCalendarViewModel viewModel = (FinancialCalendarViewModel) third;
                ActiveAccountCapabilitiesViewModel capabilitiesViewModel = (ActiveAccountCapabilitiesViewModel) fourth;
                FinancialCalendarScreenKt.FinancialCalendarScreenLayout((YekanBottomSheetManager) primary, (Function1) secondary, viewModel, capabilitiesViewModel, composer, changedFlags);
                return unit;
            }
        }
    }
}
