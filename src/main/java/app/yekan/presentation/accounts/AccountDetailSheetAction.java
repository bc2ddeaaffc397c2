/*
 * Opens a bottom sheet about one account. When invoked, it passes the sheet manager a composable
 * lambda built from the account detail, the title, the edit and delete callbacks and the editable,
 * owner and archived flags. The same sheet manager is also handed into the content, so the
 * rendered sheet can reach the manager that showed it.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.yekan.data.models.AccountDetail;
import app.yekan.ui.components.YekanBottomSheetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountDetailSheetAction implements Function0 {
    public final String title;
    public final YekanBottomSheetManager sheetManager;
    public final AccountDetail detail;
    public final boolean isEditable;
    public final boolean isOwner;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final boolean isArchived;
    /**
     * The parameter order differs from the field order: detail, manager, title, edit, delete, then
     * the editable, owner and archived flags. Swapping the three booleans at a call site compiles
     * but changes the sheet's behaviour.
     */
    public AccountDetailSheetAction(AccountDetail accountDetail, YekanBottomSheetManager yekanBottomSheetManager, String str, Function1 function1, Function1 function12, boolean z, boolean z2, boolean z3) {
        this.sheetManager = yekanBottomSheetManager;
        this.detail = accountDetail;
        this.isEditable = z;
        this.isOwner = z2;
        this.isArchived = z3;
        this.title = str;
        this.onEdit = function1;
        this.onDelete = function12;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Read once into a local, so the same manager is used both to show the sheet and inside
        // its content.
        YekanBottomSheetManager yekanBottomSheetManager = this.sheetManager;
        // The first show argument is null. composableLambdaInstance takes a fixed key for this
        // lambda's group, and true marks it as tracked, so Compose can recompose the sheet content
        // when the state it reads changes.
        yekanBottomSheetManager.show(null, ComposableLambdaKt.composableLambdaInstance(986946144, true, new AccountDetailScreenKt$AccountDetailContent$1$1$1$1$1$1(this.detail, yekanBottomSheetManager, this.title, this.onEdit, this.onDelete, this.isEditable, this.isOwner, this.isArchived)));
        return Unit.INSTANCE;
    }
}
