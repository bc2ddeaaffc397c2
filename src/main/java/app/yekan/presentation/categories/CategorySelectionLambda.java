/*
 * Replays one category row composable from its captured category, selection flag, click callback
 * and modifier, with $classId choosing which row function runs. Both branches set bit 0 of the
 * captured mask, pass the result through updateChangedFlags and return Unit.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Category;
import app.yekan.ui.components.CategorySelectionBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CategorySelectionLambda implements Function2 {
    // 0: parent category item in the edit view, otherwise item in the selection sheet
    public final int $classId;
    public final Category $category;
    public final boolean $isSelected;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final int $changed;

    /**
     * The change mask comes before the branch id at the end of the argument list; swapping the two
     * ints would compile but pick the wrong branch.
     */
    public CategorySelectionLambda(Category category, boolean z, Function0 function0, Modifier modifier, int i, int i2) {
        this.$classId = i2;
        this.$category = category;
        this.$isSelected = z;
        this.$onClick = function0;
        this.$modifier = modifier;
        this.$changed = i;
    }

    /**
     * The Integer argument is read and dropped; only the captured $changed drives the flags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Bit 0 is ORed in so the replayed call is treated as forced rather than skipped.
                int $composable2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 function0 = this.$onClick;
                Modifier modifier = this.$modifier;
                AddEditCategoryViewKt.ParentCategoryItem(this.$category, this.$isSelected, function0, modifier, composer, $composable2);
                return Unit.INSTANCE;
            default:
                int $composable3 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 function02 = this.$onClick;
                Modifier modifier2 = this.$modifier;
                // CategorySelectionItem takes an extra trailing 0 after the mask, which
                // ParentCategoryItem does not.
                CategorySelectionBottomSheetKt.CategorySelectionItem(this.$category, this.$isSelected, function02, modifier2, composer, $composable3, 0);
                return Unit.INSTANCE;
        }
    }
}
