/*
 * Calls either a pending sync count item or a management list skeleton, with the case id fixed by
 * whichever constructor built the object. The shared field $content holds a String for case 0 and
 * a Modifier for case 1. $count and $enabled carry the number and flag for whichever composable is
 * chosen.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.ui.components.ManagementListSkeletonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ManagementListLambda implements Function2 {
    public final int $caseId;
    public final int $count;
    public final Object $content;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$default;

    public ManagementListLambda(int i, String str, boolean z, int i2, int i3) {
        this.$caseId = 0;
        this.$count = i;
        this.$content = str;
        this.$enabled = z;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$caseId) {
            case 0:
                Composer $composer = (Composer) obj;
                ((Number) obj2).getClass();
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // The cast to String holds because only the first constructor sets case 0, and it
                // stores a String here.
                PendingSyncEventsScreenKt.CountItem(this.$count, (String) this.$content, this.$enabled, $composer, $changed, this.$$default);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                ((Number) obj2).getClass();
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Here the flag goes second and the count third, matching the skeleton's
                // parameters.
                ManagementListSkeletonKt.ManagementListSkeleton((Modifier) this.$content, this.$enabled, this.$count, $composer2, $changed2, this.$$default);
                return Unit.INSTANCE;
        }
    }

    public ManagementListLambda(Modifier modifier, boolean z, int i, int i2, int i3) {
        this.$caseId = 1;
        this.$content = modifier;
        this.$enabled = z;
        this.$count = i;
        this.$$changed = i2;
        this.$$default = i3;
    }
}
