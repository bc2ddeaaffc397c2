/*
 * Opens a bottom sheet through YekanBottomSheetManager.show, passing null as the first argument
 * and a composable lambda as the sheet body. The variant picks which content class is wrapped.
 * Both content classes get the same manager, wallet view model and state, so the sheet body can
 * read that state and act through the view model and the manager.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowBottomSheetAction implements Function0 {
    public final int variant;
    public final YekanBottomSheetManager sheetManager;
    public final WalletViewModel viewModel;
    public final State state;

    public ShowBottomSheetAction(YekanBottomSheetManager sheetManager, WalletViewModel viewModel, State state, int variant) {
        this.variant = variant;
        this.sheetManager = sheetManager;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        WalletViewModel walletViewModel = this.viewModel;
        State state = this.state;
        YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
        switch (i) {
            case 0:
                // composableLambdaInstance wraps the content with a fixed integer key and tracking
                // turned on. Each variant has its own key, so Compose keeps the two bodies apart.
                // A new lambda instance is built on every invocation.
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-603388038, true, new WalletsScreenKt$WalletsScreen$6$1$1$1(yekanBottomSheetManager, walletViewModel, state)));
                return Unit.INSTANCE;
            default:
                yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-2063403909, true, new WalletsScreenKt$WalletsScreen$7$1$1$1$1(yekanBottomSheetManager, walletViewModel, state)));
                return Unit.INSTANCE;
        }
    }
}
