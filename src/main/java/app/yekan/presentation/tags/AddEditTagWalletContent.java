/*
 * Recomposition restart block for one ColorOption entry; it replays the name, selection state and
 * click handler with the new Composer. kind is stored, but both branches make the same ColorOption
 * call, so the result does not depend on it.
 */
package app.yekan.presentation.tags;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.wallets.AddEditWalletViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddEditTagWalletContent implements Function2<Composer, Integer, Unit> {
    public final int kind;

    public final String name;

    public final boolean selected;

    public final Function0<Unit> onClick;

    /**
     * Changed mask from the first call. On each replay bit 0 is set and the mask goes through
     * updateChangedFlags, while the Integer given to invoke is ignored.
     */
    public final int changedFlags;

    public AddEditTagWalletContent(String name, boolean selected, Function0<Unit> onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.name = name;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Unit invoke(Composer comp, Integer composerFlags) {
        switch (kind) {
            case 0:
                AddEditTagViewKt.ColorOption(name, selected, onClick, comp, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                AddEditTagViewKt.ColorOption(name, selected, onClick, comp, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
