/*
 * Stores every argument of the SettingScreen composable and calls it again with a supplied
 * Composer, so the screen can be recomposed from the saved values. The values are captured in the
 * constructor and forwarded in the same order in invoke. They include one Function1 value callback
 * among the Function0 callbacks, plus the snackbar manager, the modifier and the view model. Three
 * change flag words travel with them, and each is adjusted before the call.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.ui.components.YekanSnackbarManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsScreenContent implements Function2 {
    /**
     * The callbacks are positional: onOption0 through onOption23 and onValueChange must stay in
     * the exact slots SettingScreen expects. Because they share types, swapping two of them would
     * still compile.
     */
    public final Function0 onOption0;
    public final Function0 onOption1;
    /**
     * The only Function1 here, taking one argument; it is third in both the constructor and the
     * call.
     */
    public final Function1 onValueChange;
    public final Function0 onOption2;
    public final Function0 onOption3;
    public final Function0 onOption4;
    public final Function0 onOption5;
    public final Function0 onOption6;
    public final Function0 onOption7;
    public final Function0 onOption8;
    public final Function0 onOption9;
    public final Function0 onOption10;
    public final Function0 onOption11;
    public final Function0 onOption12;
    public final Function0 onOption13;
    public final Function0 onOption14;
    public final Function0 onOption15;
    public final Function0 onOption16;
    public final Function0 onOption17;
    public final Function0 onOption18;
    public final Function0 onOption19;
    public final Function0 onOption20;
    public final Function0 onOption21;
    public final Function0 onOption22;
    public final Function0 onOption23;
    /**
     * The field is final, so every call hands SettingScreen the same snackbar manager captured at
     * construction.
     */
    public final YekanSnackbarManager snackbarManager;
    public final Modifier modifier;
    /**
     * Also final, so each recomposition passes the very same view model instance.
     */
    public final SettingsViewModel viewModel;
    /**
     * The three flag words are kept, and passed to SettingScreen, in the order they were received.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    public SettingsScreenContent(Function0 onOption0, Function0 onOption1, Function1 onValueChange, Function0 onOption2, Function0 onOption3, Function0 onOption4, Function0 onOption5, Function0 onOption6, Function0 onOption7, Function0 onOption8, Function0 onOption9, Function0 onOption10, Function0 onOption11, Function0 onOption12, Function0 onOption13, Function0 onOption14, Function0 onOption15, Function0 onOption16, Function0 onOption17, Function0 onOption18, Function0 onOption19, Function0 onOption20, Function0 onOption21, Function0 onOption22, Function0 onOption23, YekanSnackbarManager snackbarManager, Modifier modifier, SettingsViewModel viewModel, int changedFlags, int changedFlags1, int changedFlags2) {
        this.onOption0 = onOption0;
        this.onOption1 = onOption1;
        this.onValueChange = onValueChange;
        this.onOption2 = onOption2;
        this.onOption3 = onOption3;
        this.onOption4 = onOption4;
        this.onOption5 = onOption5;
        this.onOption6 = onOption6;
        this.onOption7 = onOption7;
        this.onOption8 = onOption8;
        this.onOption9 = onOption9;
        this.onOption10 = onOption10;
        this.onOption11 = onOption11;
        this.onOption12 = onOption12;
        this.onOption13 = onOption13;
        this.onOption14 = onOption14;
        this.onOption15 = onOption15;
        this.onOption16 = onOption16;
        this.onOption17 = onOption17;
        this.onOption18 = onOption18;
        this.onOption19 = onOption19;
        this.onOption20 = onOption20;
        this.onOption21 = onOption21;
        this.onOption22 = onOption22;
        this.onOption23 = onOption23;
        this.snackbarManager = snackbarManager;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // Only the first word gets its lowest bit set; for example, a stored 0 becomes 1 before
        // updateChangedFlags. The second and third words go through updateChangedFlags as they
        // are.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        Modifier screenModifier = this.modifier;
        SettingsViewModel model = this.viewModel;
        // invoke returns Unit whatever SettingScreen does.
        SettingScreenKt.SettingScreen(this.onOption0, this.onOption1, this.onValueChange, this.onOption2, this.onOption3, this.onOption4, this.onOption5, this.onOption6, this.onOption7, this.onOption8, this.onOption9, this.onOption10, this.onOption11, this.onOption12, this.onOption13, this.onOption14, this.onOption15, this.onOption16, this.onOption17, this.onOption18, this.onOption19, this.onOption20, this.onOption21, this.onOption22, this.onOption23, this.snackbarManager, screenModifier, model, composer, updatedFlags, updatedFlags1, updatedFlags2);
        return Unit.INSTANCE;
    }
}
