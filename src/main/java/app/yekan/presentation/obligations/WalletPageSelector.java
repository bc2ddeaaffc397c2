/*
 * Callback that moves the settlement sheet to its wallet page, using the captured list and page
 * state.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WalletPageSelector implements Function0<Object> {
    public final ArrayList $writableWallets;
    public final MutableState $sheetPage;

    public WalletPageSelector(ArrayList arrayList, MutableState mutableState) {
        this.$writableWallets = arrayList;
        this.$sheetPage = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // An empty list leaves the page unchanged, so the wallet page is reached only when at
        // least one entry exists.
        if (!this.$writableWallets.isEmpty()) {
            this.$sheetPage.setValue(SettlementSheetPage.WALLET);
        }
        return Unit.INSTANCE;
    }
}
