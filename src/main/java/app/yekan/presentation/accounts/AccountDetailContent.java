/*
 * Re-runs the account detail body composable from a fixed set of captured arguments, in the
 * Function2 shape that takes a Composer and an int. The constructor stores all fifteen values, and
 * nothing changes them afterwards, so each call renders from the same inputs. The boxed invoke
 * unboxes its Integer and defers to the int overload. That overload passes the thirteen screen
 * arguments, the Composer and both stored flag words to AccountDetailScreenKt.accountDetailBody.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.AccountDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountDetailContent implements Function2<Composer, Integer, Unit> {
    public final AccountDetail $account;
    public final boolean $canEdit;
    public final boolean $canDelete;
    public final boolean $canReorderTransactions;
    public final String $label;
    public final Function0 $onBack;
    public final Function0 $onEdit;
    public final Function0 $onDelete;
    public final Function1 $onTransactionFilterChange;
    public final Function1 $onTabSelected;
    public final Function0 $onRefresh;
    public final List $transactions;
    public final Modifier $modifier;
    /**
     * Change-flag word captured at construction. invoke sends it on with bit 0 set, through
     * updateChangedFlags, in place of the int the caller supplies.
     */
    public final int $$changed;
    /**
     * Forwarded to accountDetailBody as is, with no bit added, unlike $$changed.
     */
    public final int $$default;

    public AccountDetailContent(final AccountDetail account, final boolean canEdit, final boolean canDelete, final boolean canReorderTransactions, final String label, final Function0 onBack, final Function0 onEdit, final Function0 onDelete, final Function1 onTransactionFilterChange, final Function1 onTabSelected, final Function0 onRefresh, final List transactions, final Modifier modifier, final int changed, final int defaults) {
        this.$account = account;
        this.$canEdit = canEdit;
        this.$canDelete = canDelete;
        this.$canReorderTransactions = canReorderTransactions;
        this.$label = label;
        this.$onBack = onBack;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$onTransactionFilterChange = onTransactionFilterChange;
        this.$onTabSelected = onTabSelected;
        this.$onRefresh = onRefresh;
        this.$transactions = transactions;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // Both overloads produce the same render; this one only adapts the boxed Integer and
        // returns Unit.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        AccountDetailScreenKt.accountDetailBody(this.$account, this.$canEdit, this.$canDelete, this.$canReorderTransactions, this.$label, this.$onBack, this.$onEdit, this.$onDelete, this.$onTransactionFilterChange, this.$onTabSelected, this.$onRefresh, this.$transactions, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }
}
