/*
 * Calls the database row list composable for a captured database state. Both case ids make the
 * same call with the same arguments, so the id does not affect what is drawn.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DatabaseScreenLambda implements Function2 {
    public final int $$changed;
    public final DeveloperDatabaseState $state;
    public final int $caseId;

    public DatabaseScreenLambda(DeveloperDatabaseState developerDatabaseState, int i, int i2) {
        this.$caseId = i2;
        this.$state = developerDatabaseState;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.$caseId) {
            case 0:
                // Bit 0 is set on the stored changed mask and the runtime adjusts it; the int
                // passed to invoke is read and discarded.
                int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DeveloperDatabaseScreenKt.RowList(this.$state, $composer, $changed$iv);
                break;
            default:
                int $changed$iv2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                DeveloperDatabaseScreenKt.RowList(this.$state, $composer, $changed$iv2);
                break;
        }
        return Unit.INSTANCE;
    }
}
