/*
 * Calls again one of three composables: FilterSelectionBottomSheet for kind 0,
 * CreateWalletFormContent for kind 1 and WalletSelectionBottomSheet for kind 2. Each constructor
 * fixes kind and stores its arguments in the same untyped slots, so a slot's type depends on kind.
 * invoke casts the slots back in that kind's order and passes the stored flags with bit 0 set,
 * through updateChangedFlags, as the changed mask. config is the only slot that holds the same
 * thing in every kind.
 */
package app.yekan.presentation.filter;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import app.yekan.data.preferences.ConfigManager;
import app.yekan.ui.components.CreateWalletState;
import app.yekan.ui.components.WalletSelectionBottomSheetKt;
import app.yekan.ui.components.YekanSnackbarManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function2;

public final class WalletSelectionLambda implements Function2 {
    public final int kind;
    /**
     * The names of the Object slots below do not describe their contents; each slot holds whatever
     * its kind's constructor put there.
     */
    public final Object subject;
    public final Object items;
    public final Object selected;
    public final Object options;
    public final ConfigManager config;
    public final Object tags;
    public final Object onSelect;
    public final Object walletState;
    public final Object snackbar;
    public final Object context;
    /**
     * The changed mask from the captured call. invoke sets bit 0 on it before passing it on.
     */
    public final int flags;

    /**
     * Kind 2 uses the default branch for WalletSelectionBottomSheet; tags, onSelect and walletState
     * hold the three lists, options the select callback, items the dismiss callback and context
     * the create callback.
     */
    public WalletSelectionLambda(final String text, final ArrayList selectedList, final List firstList, final List secondList, final List thirdList, final ConfigManager configManager, final String label, final Function1 onItemSelected, final Function0 onDismiss, final Function10 onCreateWallet, final int flags) {
        this.kind = 2;
        this.subject = text;
        this.selected = selectedList;
        this.tags = firstList;
        this.onSelect = secondList;
        this.walletState = thirdList;
        this.config = configManager;
        this.snackbar = label;
        this.options = onItemSelected;
        this.items = onDismiss;
        this.context = onCreateWallet;
        this.flags = flags;
    }

    /**
     * Kind 1 restarts CreateWalletFormContent; tags holds the wallet ArrayList and onSelect the
     * create callback.
     */
    public WalletSelectionLambda(final NavController controller, final List firstList, final List secondList, final List thirdList, final ConfigManager configManager, final ArrayList wallets, final Function10 onCreateWallet, final CreateWalletState createWalletState, final YekanSnackbarManager yekanSnackbarManager, final Context context, final int flags) {
        this.kind = 1;
        this.subject = controller;
        this.items = firstList;
        this.selected = secondList;
        this.options = thirdList;
        this.config = configManager;
        this.tags = wallets;
        this.onSelect = onCreateWallet;
        this.walletState = createWalletState;
        this.snackbar = yekanSnackbarManager;
        this.context = context;
        this.flags = flags;
    }

    /**
     * Kind 0 calls FilterSelectionBottomSheet. subject holds the state, items the dismiss callback
     * and selected the apply callback. options, tags, onSelect, walletState and snackbar hold the
     * wallet, tag, person, type and date callbacks. context holds the content lambda.
     */
    public WalletSelectionLambda(final FilterUiState filterUiState, final ConfigManager configManager, final Function0 onDismiss, final Function0 onApply, final Function1 onWalletsChange, final Function1 onTagsChange, final Function1 onPersonsChange, final Function1 onTypesChange, final Function1 onDateChange, final Function2 content, final int flags) {
        this.kind = 0;
        this.subject = filterUiState;
        this.config = configManager;
        this.items = onDismiss;
        this.selected = onApply;
        this.options = onWalletsChange;
        this.tags = onTagsChange;
        this.onSelect = onPersonsChange;
        this.walletState = onTypesChange;
        this.snackbar = onDateChange;
        this.context = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (kind) {
            // Any kind other than 0 or 1 lands here, so the casts fit only objects built by the
            // kind-2 constructor. Any other mix fails with ClassCastException.
            default: {
                final Composer composer = (Composer) composerArg;
                final Object items = this.items;
                final Object options = this.options;
                final Object selected = this.selected;
                ((Number) changedArg).getClass();
                final int flags = this.flags;
                // The argument order must match WalletSelectionBottomSheet's parameters, so the
                // fields are read out of declaration order.
                WalletSelectionBottomSheetKt.WalletSelectionBottomSheet((String) this.subject, (ArrayList) selected, (List) this.tags, (List) this.onSelect, (List) this.walletState, this.config, (String) this.snackbar, (Function1) options, (Function0) items, (Function10) this.context, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Kind 1 reads all nine Object slots in declaration order. This works because the
            // kind-1 constructor filled them in CreateWalletFormContent's parameter order.
            case 1: {
                final Composer composer = (Composer) composerArg;
                final Object subject = this.subject;
                final Object items = this.items;
                final Object selected = this.selected;
                final Object options = this.options;
                final Object tags = this.tags;
                final Object onSelect = this.onSelect;
                final Object walletState = this.walletState;
                final Object snackbar = this.snackbar;
                final Object context = this.context;
                ((Number) changedArg).getClass();
                final int flags = this.flags;
                // For flags 8, for example, the mask passed is updateChangedFlags(9).
                WalletSelectionBottomSheetKt.CreateWalletFormContent((NavController) subject, (List) items, (List) selected, (List) options, this.config, (ArrayList) tags, (Function10) onSelect, (CreateWalletState) walletState, (YekanSnackbarManager) snackbar, (Context) context, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
            // Unlike the other branches, this one never reads the incoming changed argument.
            case 0: {
                final Composer composer = (Composer) composerArg;
                final Object subject = this.subject;
                final Object items = this.items;
                final Object selected = this.selected;
                final Object options = this.options;
                final Object tags = this.tags;
                final Object onSelect = this.onSelect;
                final Object walletState = this.walletState;
                final Object snackbar = this.snackbar;
                final Object context = this.context;
                final int flags = this.flags;
                // The callbacks are passed in slot order, which matches the kind-0 constructor's
                // parameter order, so reordering either side breaks the mapping.
                FilterSelectionBottomSheetKt.FilterSelectionBottomSheet((FilterUiState) subject, this.config, (Function0) items, (Function0) selected, (Function1) options, (Function1) tags, (Function1) onSelect, (Function1) walletState, (Function1) snackbar, (Function2) context, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
