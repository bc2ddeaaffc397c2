/*
 * Reports which wallet was chosen. invoke reads the captured wallet's id and passes it to
 * onSelect. Both kind branches do exactly the same thing.
 */
package app.yekan.presentation.analytics;

import app.yekan.data.models.Wallet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WalletIdSelectAction implements Function0 {
    public final int kind;
    public final Function1 $onSelect;
    public final Wallet $wallet;

    /**
     * The callback comes first, then the wallet, then kind.
     */
    public WalletIdSelectAction(Function1 function1, Wallet wallet, int i) {
        this.kind = i;
        this.$onSelect = function1;
        this.$wallet = wallet;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The id is read when invoke runs, not at construction, so it reflects the
                // wallet's id at that moment.
                this.$onSelect.invoke(this.$wallet.getId());
                return Unit.INSTANCE;
            // Any kind other than 0 takes this branch, which is identical to case 0.
            default:
                this.$onSelect.invoke(this.$wallet.getId());
                return Unit.INSTANCE;
        }
    }
}
