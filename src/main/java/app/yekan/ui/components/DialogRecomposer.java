/*
 * Re-invokes YekanDialog with every captured value when Compose hands it a Composer: the
 * callbacks, texts, visibility and dismissal switches, the optional button slots and three flag
 * words. Compose packs changed bits for a limited number of parameters into each int, so the
 * fifteen parameters of YekanDialog need two changed words. The default mask travels as a third
 * int.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DialogRecomposer implements Function2 {
    public final Function0 onDismiss;
    public final Modifier modifier;
    public final String title;
    public final Function2 content;
    public final String confirmText;
    public final Function0 onConfirm;
    public final String dismissText;
    /**
     * Callback for the dismiss button, kept apart from onDismiss, which is passed first.
     */
    public final Function0 onDismissButton;
    public final boolean isVisible;
    public final boolean dismissOnBack;
    public final boolean dismissOnClickOutside;
    public final boolean enabled;
    public final boolean dismissible;
    /**
     * Composable slots for custom buttons. They are forwarded beside the plain confirm and dismiss
     * texts and callbacks, and invoke does not choose between them.
     */
    public final Function3 confirmButton;
    public final Function3 dismissButton;
    /**
     * First changed word, covering the earlier parameters of YekanDialog. changedFlags2 covers the
     * rest.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    public DialogRecomposer(Function0 onDismiss, Modifier modifier, String title, Function2 content, String confirmText, Function0 onConfirm, String dismissText, Function0 onDismissButton, boolean isVisible, boolean dismissOnBack, boolean dismissOnClickOutside, boolean enabled, boolean dismissible, Function3 confirmButton, Function3 dismissButton, int changedFlags, int changedFlags2, int defaultFlags) {
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.onConfirm = onConfirm;
        this.dismissText = dismissText;
        this.onDismissButton = onDismissButton;
        this.isVisible = isVisible;
        this.dismissOnBack = dismissOnBack;
        this.dismissOnClickOutside = dismissOnClickOutside;
        this.enabled = enabled;
        this.dismissible = dismissible;
        this.confirmButton = confirmButton;
        this.dismissButton = dismissButton;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first word gets the low bit set, since the force flag lives in that word alone.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word only passes through updateChangedFlags.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        Function3 dismissButton = this.dismissButton;
        int defaultFlags = this.defaultFlags;
        YekanDialogKt.YekanDialog(this.onDismiss, this.modifier, this.title, this.content, this.confirmText, this.onConfirm, this.dismissText, this.onDismissButton, this.isVisible, this.dismissOnBack, this.dismissOnClickOutside, this.enabled, this.dismissible, this.confirmButton, dismissButton, composer, updateChangedFlags, updateChangedFlags1, defaultFlags);
        return Unit.INSTANCE;
    }
}
