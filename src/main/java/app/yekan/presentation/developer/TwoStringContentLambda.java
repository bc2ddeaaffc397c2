/*
 * Calls one of three two-text row composables with a captured title and subtitle: case 0 draws an
 * entitlement diagnostic line, case 1 a person detail row, and any other id a person info item.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.persons.PersonDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TwoStringContentLambda implements Function2 {
    public final int $$changed;
    public final String $subtitle;
    public final String $title;
    public final int $caseId;

    /**
     * The changed mask comes first and the case id second, ahead of the two strings.
     */
    public TwoStringContentLambda(int i, int i2, String str, String str2) {
        this.$caseId = i2;
        this.$title = str;
        this.$subtitle = str2;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.$caseId) {
            case 0:
                // Every branch sets bit 0 of the stored mask and lets the runtime adjust it; the
                // int argument to invoke is ignored.
                int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                EntitlementDiagnosticsScreenKt.DiagnosticLine(this.$title, this.$subtitle, $composer, $changed$iv);
                break;
            case 1:
                int $changed$iv2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PersonDetailScreenKt.DetailRow(this.$title, this.$subtitle, $composer, $changed$iv2);
                break;
            default:
                int $changed$iv3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PersonDetailScreenKt.InfoItem(this.$title, this.$subtitle, $composer, $changed$iv3);
                break;
        }
        return Unit.INSTANCE;
    }
}
