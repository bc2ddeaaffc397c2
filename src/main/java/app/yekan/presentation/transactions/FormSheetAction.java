/*
 * Zero-argument callback that opens a bottom sheet through a YekanBottomSheetManager, choosing the
 * sheet content by the kind code fixed at construction. Both branches pass the same four
 * collaborators to the content object: the manager itself, the date state and the wallet and type
 * states. The content therefore works with the state holders the caller owns.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FormSheetAction implements Function0 {
    /**
     * 0 selects the TransferFormContent sheet; every other value, including negatives, falls to
     * the default branch and selects the TransactionFormContent sheet.
     */
    public final int kind;
    public final YekanBottomSheetManager bottomSheet;
    /**
     * A long-valued state holder, handed to the sheet content as is.
     */
    public final MutableLongState dateState;
    public final MutableState walletState;
    public final MutableState typeState;

    public FormSheetAction(YekanBottomSheetManager yekanBottomSheetManager, MutableLongState mutableLongState, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.bottomSheet = yekanBottomSheetManager;
        this.dateState = mutableLongState;
        this.walletState = mutableState;
        // Note the constructor order: walletState comes third and typeState fourth, and invoke
        // keeps that order when building the content.
        this.typeState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableLongState mutableLongState = this.dateState;
        YekanBottomSheetManager yekanBottomSheetManager = this.bottomSheet;
        MutableState mutableState = this.typeState;
        MutableState mutableState2 = this.walletState;
        // Each branch returns right after show, so one call requests exactly one sheet.
        switch (this.kind) {
            case 0:
                Set set = AddTransactionScreenKt.itemSet;
                // show receives null as its first argument and the content lambda as its second.
                // The lambda is built with a fixed integer key and tracking enabled, and it
                // captures the manager so the content can reach the manager that shows it.
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(90075282, true, new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$9$1$1(yekanBottomSheetManager, mutableLongState, mutableState2, mutableState)));
                return unit;
            default:
                Set set2 = AddTransactionScreenKt.itemSet;
                // Same argument order as the kind 0 branch; only the content class and its key
                // differ.
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(1073482450, true, new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$17$1$1(yekanBottomSheetManager, mutableLongState, mutableState2, mutableState)));
                return unit;
        }
    }
}
