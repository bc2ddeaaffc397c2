/*
 * Packs three composable lambdas into one Function2; each takes four stored values. scope, second
 * and third are kept as Object and cast per kind, while bits and flags keep their types. Kind 0
 * casts them to RowScope, Calendar and Function1 for DatePickerRowContent, passes the caller's
 * changed mask, and returns that call's result. Kind 1 passes two Strings and a Modifier to
 * PersonDetailInfoRow. Any other kind passes a Modifier, a ScaffoldState and a ComposableLambda to
 * simpleScaffold. Those last two return Unit.
 */
package app.yekan.persiancalendar.common;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.yekan.persiancalendar.entities.Calendar;
import app.yekan.presentation.persons.PersonDetailScreenKt;
import app.yekan.ui.components.EdgeToEdgeScaffoldKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Holds several composable lambdas; kind selects which body runs.
public final class RowScopeLambda implements Function2 {
    public final int kind;
    /**
     * The names scope, second and third fit kind 0 only, so the constructor caller must supply the
     * types that the chosen kind casts to.
     */
    public final Object scope;
    public final Object second;
    /**
     * Passed uncast as the third argument in every branch, so its meaning depends on the callee.
     */
    public final long bits;
    public final Object third;
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return DatePickerKt.DatePickerRowContent((RowScope) this.scope,
                        (Calendar) this.second,
                        this.bits,
                        (Function1) this.third,
                        this.flags, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The changed argument is unboxed and dropped; the callee's mask comes from flags
                // alone. For example, flags 0 becomes updateChangedFlags(1).
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PersonDetailScreenKt.PersonDetailInfoRow(
                        (String) this.scope,
                        (String) this.second,
                        this.bits,
                        (Modifier) this.third,
                        composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Kind 2 and every other value outside 0 and 1 land here, so scope must then be a
                // Modifier and third a ComposableLambda.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                EdgeToEdgeScaffoldKt.simpleScaffold(
                        (Modifier) this.scope,
                        (ScaffoldState) this.second,
                        this.bits,
                        (ComposableLambda) this.third,
                        composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }

    public RowScopeLambda(Object scope, Object second, final long bits, Object third, int flags, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.second = second;
        this.bits = bits;
        this.third = third;
        this.flags = flags;
    }

}
