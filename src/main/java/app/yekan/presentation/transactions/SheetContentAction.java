/*
 * Zero-argument callback that shows one of four bottom-sheet contents through a
 * YekanBottomSheetManager, picked by the kind code. Every content object receives the same two
 * things: the manager and a single MutableState. The caller and the sheet therefore share that one
 * state holder.
 */
package app.yekan.presentation.transactions;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetContentAction implements Function0 {
    /**
     * 0 selects transfer-form content and 1 selects transaction-form content. 2 and every other
     * value select the two tab contents. Any value other than 0, 1 or 2 takes the default branch,
     * so 3 and 7 behave the same.
     */
    public final int kind;
    public final YekanBottomSheetManager bottomSheet;
    public final MutableState state;

    public SheetContentAction(YekanBottomSheetManager yekanBottomSheetManager, MutableState mutableState, int i) {
        this.kind = i;
        this.bottomSheet = yekanBottomSheetManager;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        YekanBottomSheetManager yekanBottomSheetManager = this.bottomSheet;
        MutableState mutableState = this.state;
        // Each branch returns right after show, so exactly one sheet request is made per call.
        switch (this.kind) {
            case 0:
                Set set = AddTransactionScreenKt.itemSet;
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-1330715021, true, new AddTransactionScreenKt$AddTransactionScreen$TransferFormContent$8$1$1(yekanBottomSheetManager, mutableState)));
                return unit;
            case 1:
                Set set2 = AddTransactionScreenKt.itemSet;
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(1488530035, true, new AddTransactionScreenKt$AddTransactionScreen$TransactionFormContent$16$1$1(yekanBottomSheetManager, mutableState)));
                return unit;
            case 2:
                // As in every branch, show gets null first and a keyed content lambda built with
                // tracking enabled second.
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-1474719717, true, new AddTransactionScreenKt$AddTransactionScreen$20$1$baseTabContents$3$3$1$1(yekanBottomSheetManager, mutableState)));
                return unit;
            default:
                // The default branch also covers unexpected kind values, so no kind is rejected.
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-1477932172, true, new AddTransactionScreenKt$AddTransactionScreen$20$1$baseTabContents$3$10$1$1(yekanBottomSheetManager, mutableState)));
                return unit;
        }
    }
}
