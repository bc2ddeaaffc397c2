/*
 * Renders one of two title bars, chosen by $variant, each built from the same captured title and
 * back callback. invoke checks the variant and calls the matching private helper. That helper
 * forwards title, onBack and the stored change flags, with bit 0 set, to the screen's composable.
 */
package app.yekan.presentation.accounts;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.transactions.EditTransactionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountDetailTitleContent implements Function2<Composer, Integer, Unit> {
    // 0: account detail top bar, otherwise: edit transaction toolbar
    public final int $variant;
    public final String $title;
    public final Function0<Unit> $onBack;
    public final int $$changed;

    public AccountDetailTitleContent(final String title, final Function0<Unit> onBack, final int changed, final int variant) {
        this.$variant = variant;
        this.$title = title;
        this.$onBack = onBack;
        this.$$changed = changed;
    }

    /**
     * The int parameter is not read; the flags always come from $$changed.
     */
    private final void showAccountDetailTopBar(Composer composer, int changed) {
        AccountDetailScreenKt.accountDetailTopBar(this.$title, this.$onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    private final void showEditTransactionToolbar(Composer composer, int changed) {
        EditTransactionScreenKt.EditTransactionScreenWithToolbar(this.$title, this.$onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // Any nonzero variant selects the edit transaction toolbar, not only 1; variant 3, for
        // example, also lands here.
        if (this.$variant != 0) {
            showEditTransactionToolbar(composer, num.intValue());
        } else {
            showAccountDetailTopBar(composer, num.intValue());
        }
        return Unit.INSTANCE;
    }
}
