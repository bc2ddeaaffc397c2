/*
 * Re-invokes SessionsBottomSheet with the captured session list, loading flag, dismiss, select,
 * refresh and clear-all callbacks, selected id, modifier and NetworkViewModel. Invoke takes the
 * Composer from its first argument and discards the int second argument. It builds the change mask
 * by setting the lowest bit of the saved one and passing it through updateChangedFlags before the
 * call.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.main.NetworkViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SessionsBottomSheetLambda implements Function2 {
    public final List sessions;
    public final boolean loading;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function0 onRefresh;
    public final Function0 onClearAll;
    /**
     * Identifier of the chosen session, forwarded exactly as given.
     */
    public final String selectedId;
    public final Modifier modifier;
    /**
     * Held by reference, so every re-invocation hands the sheet the same view model instance that
     * was captured.
     */
    public final NetworkViewModel networkViewModel;
    public final int changed;

    public SessionsBottomSheetLambda(List list, boolean z, Function0 function0, Function1 function1, Function0 function02, Function0 function03, String str, Modifier modifier, NetworkViewModel networkViewModel, int i) {
        this.sessions = list;
        this.loading = z;
        this.onDismiss = function0;
        this.onSelect = function1;
        this.onRefresh = function02;
        this.onClearAll = function03;
        this.selectedId = str;
        this.modifier = modifier;
        this.networkViewModel = networkViewModel;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Same forced-bit mask as the other re-invoking classes here; the low bit is set on the
        // stored value before conversion, not after.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        NetworkViewModel networkViewModel = this.networkViewModel;
        SessionsBottomSheetKt.SessionsBottomSheet(this.sessions, this.loading, this.onDismiss, this.onSelect, this.onRefresh, this.onClearAll, this.selectedId, modifier, networkViewModel, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
