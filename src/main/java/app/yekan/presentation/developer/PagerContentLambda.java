/*
 * Calls either an HTTP log section or an intro page indicator, with the case id fixed by the
 * constructor that is used. $primary and $secondary hold two strings in case 0 but a pager state
 * and a modifier in case 1. $color is the long passed through in both cases.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.presentation.intro.IntroScreenKt;

import com.google.accompanist.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PagerContentLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Object $primary;
    public final Object $secondary;
    public final int $caseId;
    public final long $color;

    /**
     * The first constructor takes the two masks first and the two strings last.
     */
    public PagerContentLambda(int i, int i2, long j, String str, String str2) {
        this.$caseId = 0;
        this.$primary = str;
        this.$secondary = str2;
        this.$color = j;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$caseId) {
            case 0:
                Composer $composer = (Composer) obj;
                ((Number) obj2).getClass();
                // For the log section, $$changed is the changed mask and $$default is the default
                // mask; bit 0 is set on the changed mask before the runtime adjusts it.
                int $changed$iv3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                HttpLogScreenKt.HttpLogSection((String) this.$primary, (String) this.$secondary, this.$color, $composer, $changed$iv3, this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                ((Number) obj2).getClass();
                // In case 1 the roles swap: $$default holds the changed mask, and $$changed holds
                // the plain int passed as the indicator's second argument.
                int $changed$iv4 = RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                IntroScreenKt.PageIndicator((PagerState) this.$primary, this.$$changed, this.$color, (Modifier) this.$secondary, composer, $changed$iv4);
                return Unit.INSTANCE;
        }
    }

    public PagerContentLambda(PagerState pagerState, int i, long j, Modifier modifier, int i2) {
        this.$caseId = 1;
        this.$primary = pagerState;
        this.$$changed = i;
        this.$color = j;
        this.$secondary = modifier;
        this.$$default = i2;
    }
}
