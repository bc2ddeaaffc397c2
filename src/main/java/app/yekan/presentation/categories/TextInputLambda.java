/*
 * Replays a text input composable from captured text and two callbacks, with $classId choosing
 * which function runs. Every branch passes the updated mask and the composer first, then the text,
 * the dismiss callback and the change callback.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.presentation.wallets.AddEditWalletViewKt;
import app.yekan.ui.components.NoteInputBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextInputLambda implements Function2 {
    // 0: category name input, 1: wallet name input, otherwise note input sheet
    public final int $classId;
    public final String $text;
    public final Function0 $onDismiss;
    public final Function1 $onTextChange;
    public final int $changed;

    /**
     * Fixes $classId at 2, so this constructor always leads to the default branch.
     */
    public TextInputLambda(String str, Function0 function0, Function1 function1, int i) {
        this.$classId = 2;
        this.$text = str;
        this.$onDismiss = function0;
        this.$onTextChange = function1;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int $composable2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                AddEditCategoryViewKt.NameInput($composable2, composer, this.$text, this.$onDismiss, this.$onTextChange);
                return Unit.INSTANCE;
            case 1:
                int $composable3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                AddEditWalletViewKt.NameInput($composable3, composer, this.$text, this.$onDismiss, this.$onTextChange);
                return Unit.INSTANCE;
            default:
                // The mask is computed inline here, with bit 0 set as in the other branches.
                NoteInputBottomSheetKt.NoteInputBottomSheet(RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), composer, this.$text, this.$onDismiss, this.$onTextChange);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the change callback before the dismiss callback, the reverse of the other constructor,
     * and the mask before the id; ids 0 and 1 select the two name inputs.
     */
    public TextInputLambda(String str, Function1 function1, Function0 function0, int i, int i2) {
        this.$classId = i2;
        this.$text = str;
        this.$onTextChange = function1;
        this.$onDismiss = function0;
        this.$changed = i;
    }
}
