/*
 * Opens a bottom sheet through YekanBottomSheetManager when invoked as a no-argument callback,
 * choosing add or edit content by variant: 0 shows AddSheetContent, and any other value shows
 * EditSheetContent. Both receive the same sheet manager, account view model and State captured at
 * construction. They are wrapped in a tracked composable lambda passed as show's second argument,
 * with null as its first.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountsBottomSheetAction implements Function0<Unit> {
    /**
     * Only 0 is distinguished; 1 or any other value leads to the edit sheet.
     */
    public final int variant;
    public final YekanBottomSheetManager sheetManager;
    public final AccountViewModel model;
    public final State state;

    public AccountsBottomSheetAction(YekanBottomSheetManager sheetManager, AccountViewModel model, State state, int variant) {
        this.variant = variant;
        this.sheetManager = sheetManager;
        this.model = model;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        // The variant selects which sheet content is shown
        switch (variant) {
            case 0:
                {
                    AccountViewModel model = this.model;
                    State state = this.state;
                    YekanBottomSheetManager sheetManager = this.sheetManager;
                    // The sheet lambda captures the locals above, so it holds the manager, model
                    // and state rather than this action object.
                    sheetManager.show(null,
                            (Function2) ComposableLambdaKt.composableLambdaInstance(-955194372, true,
                            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                                // The content is called with 0 as its flags, ignoring the changed
                                // value the sheet passes in.
                                AccountAddSheetContentKt.AddSheetContent(sheetManager, model, state, composer, 0);
                                return Unit.INSTANCE;
                            }));
                    return Unit.INSTANCE;
                }
            default:
                {
                    AccountViewModel model = this.model;
                    State state = this.state;
                    YekanBottomSheetManager sheetManager = this.sheetManager;
                    sheetManager.show(null,
                            (Function2) ComposableLambdaKt.composableLambdaInstance(1387217075, true,
                            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                                // Same as the add branch, but the composable lambda is created
                                // under its own distinct fixed key.
                                AccountEditSheetContentKt.EditSheetContent(sheetManager, model, state, composer, 0);
                                return Unit.INSTANCE;
                            }));
                    return Unit.INSTANCE;
                }
        }
    }
}
