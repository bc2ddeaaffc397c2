/*
 * Calls a two-button action row with two enabled flags and two callbacks. The constructor that is
 * used sets the case id: the one taking the flags first picks the database action buttons, and the
 * one taking the callbacks first picks the transaction detail action buttons. The fields mean the
 * same in both cases; only the argument order of the target call differs.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.ui.components.CompactTransactionDetailBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeveloperContentLambda implements Function2 {
    public final int $caseId;
    public final Function0 $onFirstAction;
    public final Function0 $onSecondAction;
    public final boolean $firstEnabled;
    public final boolean $secondEnabled;
    public final int $$changed;

    public DeveloperContentLambda(boolean z, boolean z2, Function0 function0, Function0 function02, int i) {
        // Fixed to 0, so invoke draws the database actions.
        this.$caseId = 0;
        this.$firstEnabled = z;
        this.$secondEnabled = z2;
        this.$onFirstAction = function0;
        this.$onSecondAction = function02;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$caseId) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // The stored changed mask gets bit 0 set and is adjusted by the runtime; the int
                // argument to invoke is ignored.
                DeveloperDatabaseScreenKt.DatabaseActions(this.$firstEnabled, this.$secondEnabled, this.$onFirstAction, this.$onSecondAction, composer, $changed$iv);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Same fields as case 0, but the callbacks go ahead of the flags to match this
                // composable's parameters.
                CompactTransactionDetailBottomSheetKt.DetailActionButtons(this.$onFirstAction, this.$onSecondAction, this.$firstEnabled, this.$secondEnabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public DeveloperContentLambda(Function0 function0, Function0 function02, boolean z, boolean z2, int i) {
        // Fixed to 1, so invoke draws the detail action buttons.
        this.$caseId = 1;
        this.$onFirstAction = function0;
        this.$onSecondAction = function02;
        this.$firstEnabled = z;
        this.$secondEnabled = z2;
        this.$$changed = i;
    }
}
