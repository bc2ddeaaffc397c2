/*
 * Restart lambda for two composables: switchIndex 0 re-runs dailySummaryValue with two strings,
 * and 1 re-runs CenterFloatingActionButton with a click action and composable content. Each
 * constructor sets switchIndex and fills first and second with the types its branch casts back.
 * Both branches share the colours, modifier and changed flags.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScaffoldRecomposer implements Function2 {
    public final int switchIndex;
    /**
     * A String for the summary value, or a Function0 click action for the button.
     */
    public final Object first;
    /**
     * A second String for the summary, or the ComposableLambda used as the button's content.
     */
    public final Object second;
    public final long containerColor;
    public final long contentColor;
    public final Modifier modifier;
    public final int changedFlags;

    public ScaffoldRecomposer(String first, String second, long containerColor, long contentColor, Modifier modifier, int changedFlags) {
        this.switchIndex = 0;
        this.first = first;
        this.second = second;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Button case: the ComposableLambda arrives as the fifth argument but is stored in second,
     * which the default branch casts back.
     */
    public ScaffoldRecomposer(Function0 first, Modifier modifier, long containerColor, long contentColor, ComposableLambda second, int changedFlags) {
        this.switchIndex = 1;
        this.first = first;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        Object second = this.second;
        int changedFlags = this.changedFlags;
        switch (this.switchIndex) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int zero = DailyTransactionSummaryBottomSheetKt.zero;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String secondString = (String) second;
                long contentColor = this.contentColor;
                Modifier modifier = this.modifier;
                // The strings come from the untyped first and second, while both colours and the
                // modifier come from their own fields.
                DailyTransactionSummaryBottomSheetKt.dailySummaryValue((String) first, secondString, containerColor, contentColor, modifier, composer, updateChangedFlags);
                return unit;
            }
            // Any switchIndex besides 0 reaches here. Only the second constructor, which sets 1,
            // fills the fields with the types cast below.
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                long contentColor = this.contentColor;
                ComposableLambda lambda = (ComposableLambda) second;
                // The trailing 0 is the default mask, so no parameter of
                // CenterFloatingActionButton falls back to its default and every captured value is
                // used as passed.
                FabBottomNavScaffoldKt.CenterFloatingActionButton((Function0) first, this.modifier, containerColor, contentColor, (Function2) lambda, composer, updateChangedFlags, 0);
                return unit;
            }
        }
    }
}
