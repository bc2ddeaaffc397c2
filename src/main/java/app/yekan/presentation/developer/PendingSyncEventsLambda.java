/*
 * Calls the sync counts summary with captured pending and failed counts, passing the stored
 * changed mask with bit 0 set after the Compose runtime adjusts it.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PendingSyncEventsLambda implements Function2 {
    public final int $pending;
    public final int $failed;
    public final int $$changed;

    public PendingSyncEventsLambda(int i, int i2, int i3) {
        this.$pending = i;
        this.$failed = i2;
        this.$$changed = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int handed to invoke is read but not used; only the stored mask reaches the call.
        int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PendingSyncEventsScreenKt.SyncCountsSummary(this.$pending, this.$failed, $composer, $changed$iv);
        return Unit.INSTANCE;
    }
}
