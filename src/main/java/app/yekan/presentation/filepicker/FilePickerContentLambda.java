/*
 * Holds the arguments of one of three composable calls and replays that call whenever invoke is
 * given a Composer. The constructor overload sets kind and stores its arguments in eight shared
 * fields, and each field's type changes with kind. invoke casts the fields back to those types and
 * passes a changed mask built from one stored int with bit 0 set. The incoming changed argument is
 * only cast to Number and is otherwise ignored.
 */
package app.yekan.presentation.filepicker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import app.yekan.data.models.Bank;
import app.yekan.data.preferences.ConfigManager;
import app.yekan.ui.components.BankIconKt;
import app.yekan.ui.components.UpdateCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilePickerContentLambda implements Function2 {
    /**
     * 0 selects FilePickerBottomSheet, 1 selects BankIcon, and 2 or any other value selects
     * UpdateCard. Only the constructors set it, so the overload a caller picks decides what invoke
     * draws.
     */
    public final int kind;
    /**
     * Holds the Bank for kind 1, the detail string for kind 2 and the FilePickerController for
     * kind 0.
     */
    public final Object target;
    /**
     * Holds the Modifier for kind 1 and the click callback for kind 2. For kind 0 it holds the
     * Function0 that the sheet receives last.
     */
    public final Object onClick;
    /**
     * Passed as an ordinary int argument to BankIcon and UpdateCard.
     */
    public final int flags;
    public final boolean enabled;
    /**
     * Holds the Color for kind 1 and the text string for kinds 2 and 0.
     */
    public final Object tint;
    /**
     * Holds the ConfigManager for kind 1, the Modifier for kind 2 and the result Function1 for
     * kind 0.
     */
    public final Object config;
    /**
     * Source of the changed mask for kinds 1 and 2.
     */
    public final int extra;

    public FilePickerContentLambda(final Bank bank, final Modifier modifier, final int flags, final boolean enabled, final Color color, final ConfigManager configManager, final int extra) {
        this.kind = 1;
        this.target = bank;
        this.onClick = modifier;
        this.flags = flags;
        this.enabled = enabled;
        this.tint = color;
        this.config = configManager;
        this.extra = extra;
    }

    public FilePickerContentLambda(final String text, final int flags, final String detail, final boolean enabled, final Function0 onClick, final Modifier modifier, final int extra) {
        this.kind = 2;
        this.tint = text;
        this.flags = flags;
        this.target = detail;
        this.enabled = enabled;
        this.onClick = onClick;
        this.config = modifier;
        this.extra = extra;
    }

    public FilePickerContentLambda(final FilePickerController controller, final Function0 onClick, final boolean enabled, final String text, final Function1 onResult, final int flags, final int extra) {
        this.kind = 0;
        this.target = controller;
        this.onClick = onClick;
        this.enabled = enabled;
        this.tint = text;
        this.config = onResult;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (kind) {
            default: {
                final Composer composer = (Composer) composerArg;
                final Object target = this.target;
                ((Number) changedArg).getClass();
                final int flags = this.flags;
                // The mask is extra with bit 0 set, passed through updateChangedFlags. The
                // trailing 0 is UpdateCard's defaults mask, so every parameter is taken as passed.
                UpdateCardKt.UpdateCard((String) this.tint, flags, (String) target, this.enabled, (Function0) this.onClick, (Modifier) this.config, composer, RecomposeScopeImplKt.updateChangedFlags(this.extra | 0x1), 0);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer) composerArg;
                final Object target = this.target;
                final Object modifier = this.onClick;
                ((Number) changedArg).getClass();
                final int flags = this.flags;
                // BankIcon takes no defaults mask, so the call ends with the changed mask.
                BankIconKt.BankIcon((Bank) target, (Modifier) modifier, flags, this.enabled, (Color) this.tint, (ConfigManager) this.config, composer, RecomposeScopeImplKt.updateChangedFlags(this.extra | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer) composerArg;
                final Object controller = this.target;
                ((Number) changedArg).getClass();
                final int flags = this.flags;
                // Unlike the other branches, flags is the changed mask here. The sheet takes the
                // controller, the result callback, the title and the dismiss callback, in that order.
                FilePickerBottomSheetKt.FilePickerBottomSheet((FilePickerController) controller, (Function1) this.config, (String) this.tint, (Function0) this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
