/*
 * Opens a bottom sheet that shows a list. The list, the expanded flag and the sheet manager
 * captured at construction are handed into the sheet's content lambda, so the sheet renders
 * exactly the list it was given.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.ui.components.YekanBottomSheetManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountDetailSheetOpenAction implements Function0 {
    public final YekanBottomSheetManager sheetManager;
    public final boolean expanded;
    public final List items;

    /**
     * The list comes before the boolean in the parameters, but the fields are assigned flag first.
     */
    public AccountDetailSheetOpenAction(YekanBottomSheetManager yekanBottomSheetManager, List list, boolean z) {
        this.sheetManager = yekanBottomSheetManager;
        this.expanded = z;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List list = this.items;
        boolean z = this.expanded;
        YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
        // The lambda has a fixed group key and tracked set to true. The manager is passed in as
        // well, so the content can act on its own sheet.
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(-1996162167, true, new AccountDetailScreenKt$AccountDetailContent$1$1$2$1$1$1(yekanBottomSheetManager, list, z)));
        return Unit.INSTANCE;
    }
}
