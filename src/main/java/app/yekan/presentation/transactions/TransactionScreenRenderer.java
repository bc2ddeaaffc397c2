/*
 * Holds the arguments of one of two composable calls and replays it as a two-argument function
 * taking a Composer and a boxed Integer. The kind field, fixed by whichever constructor ran,
 * decides the target: 0 calls AddTransactionScreen and 1 calls YekanBottomSheet. Both kinds reuse
 * the same generic Object and Function fields, so the meaning of each slot depends on kind, and
 * invoke casts each slot back to what that constructor stored. For flags, the first word gets its
 * lowest bit set, the first two go through updateChangedFlags, and the third is passed as stored.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Transaction;
import app.yekan.data.preferences.AddTransactionTab;
import app.yekan.presentation.main.NetworkViewModel;
import app.yekan.presentation.obligations.ObligationsViewModel;
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel;
import app.yekan.presentation.transactions.ai.AiTransactionViewModel;
import app.yekan.ui.components.BottomSheetErrorState;
import app.yekan.ui.components.YekanBottomSheetConfig;
import app.yekan.ui.components.YekanBottomSheetKt;

import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TransactionScreenRenderer implements Function2 {
    /**
     * Set to 0 by the view-model constructor and 1 by the bottom-sheet constructor; no other value
     * is ever assigned.
     */
    public final int kind;
    /**
     * Shared slot: it holds a TransactionViewModel for kind 0 but the sheet's String argument for
     * kind 1. Every Object field here is reused the same way, so read it together with kind.
     */
    public final Object transactionViewModel;
    public final Object capabilitiesViewModel;
    public final Object obligationsViewModel;
    public final Object aiViewModel;
    public final Object onAction1;
    /**
     * Holds a Function1 callback for kind 0 and a Function0 for kind 1; invoke casts to the
     * matching type.
     */
    public final Function onAction2;
    public final Function onAction3;
    public final Object transaction;
    public final Object editTransaction;
    public final Object tab;
    public final boolean enabled;
    /**
     * A Function0 in both kinds. It is the last view-model argument for kind 0 and the second
     * sheet argument for kind 1.
     */
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * Kind 1 mapping: the String goes to transactionViewModel, config to capabilitiesViewModel,
     * error state to obligationsViewModel and the following Function0 to aiViewModel.
     * NetworkViewModel goes to onAction1, Modifier to transaction, the plain Object to
     * editTransaction and the ComposableLambda to tab. invoke casts back slot by slot, so changing
     * one assignment without its matching cast fails with ClassCastException when invoked.
     */
    public TransactionScreenRenderer(String str, Function0 function0, YekanBottomSheetConfig yekanBottomSheetConfig, BottomSheetErrorState bottomSheetErrorState, Function0 function02, boolean z, NetworkViewModel networkViewModel, Function0 function03, Function0 function04, Modifier modifier, Object obj, ComposableLambda composableLambda, int i, int i2, int i3) {
        this.kind = 1;
        this.transactionViewModel = str;
        this.onDismiss = function0;
        this.capabilitiesViewModel = yekanBottomSheetConfig;
        this.obligationsViewModel = bottomSheetErrorState;
        this.aiViewModel = function02;
        this.enabled = z;
        this.onAction1 = networkViewModel;
        this.onAction2 = function03;
        this.onAction3 = function04;
        this.transaction = modifier;
        this.editTransaction = obj;
        this.tab = composableLambda;
        this.changedFlags = i;
        this.changedFlags2 = i2;
        this.changedFlags3 = i3;
    }

    /**
     * Kind 0 mapping: every field receives the value its name describes, in parameter order.
     */
    public TransactionScreenRenderer(TransactionViewModel transactionViewModel, ActiveAccountCapabilitiesViewModel activeAccountCapabilitiesViewModel, ObligationsViewModel obligationsViewModel, AiTransactionViewModel aiTransactionViewModel, Function1 function1, Function1 function12, Function1 function13, Transaction transaction, Transaction transaction2, AddTransactionTab addTransactionTab, boolean z, Function0 function0, int i, int i2, int i3) {
        this.kind = 0;
        this.transactionViewModel = transactionViewModel;
        this.capabilitiesViewModel = activeAccountCapabilitiesViewModel;
        this.obligationsViewModel = obligationsViewModel;
        this.aiViewModel = aiTransactionViewModel;
        this.onAction1 = function1;
        this.onAction2 = function12;
        this.onAction3 = function13;
        this.transaction = transaction;
        this.editTransaction = transaction2;
        this.tab = addTransactionTab;
        this.enabled = z;
        this.onDismiss = function0;
        this.changedFlags = i;
        this.changedFlags2 = i2;
        this.changedFlags3 = i3;
    }

    /**
     * Locals copy every shared slot once so both branches can cast the same variables to their own
     * types.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.onDismiss;
        Object obj4 = this.tab;
        Object obj5 = this.editTransaction;
        Object obj6 = this.transaction;
        Object obj7 = this.onAction3;
        Object obj8 = this.onAction2;
        Object obj9 = this.onAction1;
        Object obj10 = this.aiViewModel;
        Object obj11 = this.obligationsViewModel;
        Object obj12 = this.capabilitiesViewModel;
        Object obj13 = this.transactionViewModel;
        int i = this.changedFlags;
        int i2 = this.changedFlags2;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                // For kind 0, the first word is normalised after setting bit 0 and the second is
                // normalised as stored. changedFlags3 is forwarded raw with no updateChangedFlags.
                // For example, a stored first word of 8 reaches AddTransactionScreen as
                // updateChangedFlags(9).
                AddTransactionScreenKt.AddTransactionScreen((TransactionViewModel) obj13, (ActiveAccountCapabilitiesViewModel) obj12, (ObligationsViewModel) obj11, (AiTransactionViewModel) obj10, (Function1) obj9, (Function1) obj8, (Function1) obj7, (Transaction) obj6, (Transaction) obj5, (AddTransactionTab) obj4, this.enabled, (Function0) obj3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i | 1), RecomposeScopeImplKt.updateChangedFlags(i2), this.changedFlags3);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // tab, stored as a ComposableLambda, is cast to Function3 here. This succeeds
                // because ComposableLambda implements the multi-arity function interfaces. Flag
                // handling matches kind 0, with the third word passed raw.
                YekanBottomSheetKt.YekanBottomSheet((String) obj13, (Function0) obj3, (YekanBottomSheetConfig) obj12, (BottomSheetErrorState) obj11, (Function0) obj10, this.enabled, (NetworkViewModel) obj9, (Function0) obj8, (Function0) obj7, (Modifier) obj6, obj5, (Function3) obj4, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i | 1), RecomposeScopeImplKt.updateChangedFlags(i2), this.changedFlags3);
                return Unit.INSTANCE;
        }
    }
}
