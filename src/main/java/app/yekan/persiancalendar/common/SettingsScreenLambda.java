/*
 * Stores a text, a Modifier and flags. When invoked with a Composer and a changed mask, it draws
 * one of three labels chosen by kind. Both arguments are cast before the switch, so a wrong
 * argument type fails whatever the kind. Kind 0 forwards flags and the caller's mask to
 * NumberPickerLabel. Kind 1 shows GoalCover and any other kind shows SettingLabel, both with a
 * mask built from flags alone. Every branch returns Unit.
 */
package app.yekan.persiancalendar.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.savings.SavingsGoalsScreenKt;
import app.yekan.presentation.settings.SettingScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Holds several composable lambdas; kind selects which body runs.
public final class SettingsScreenLambda implements Function2 {
    public final int kind;
    public final String text;
    public final Modifier modifier;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0: {
                int changedValue = changed.intValue();
                NumberPickerKt.NumberPickerLabel(
                        this.text,
                        this.modifier,
                        this.flags, composer, changedValue);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                // changed is unboxed but discarded, so GoalCover's mask is
                // updateChangedFlags(flags | 1) whatever the caller passed; flags 2 gives
                // updateChangedFlags(3).
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                SavingsGoalsScreenKt.GoalCover(
                        this.text,
                        this.modifier,
                        composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                changed.intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Kind 2 and any value outside 0 and 1 end up showing SettingLabel.
                SettingScreenKt.SettingLabel(this.text,
                        this.modifier,
                        composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }

    public SettingsScreenLambda(String text, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.flags = flags;
    }

}
