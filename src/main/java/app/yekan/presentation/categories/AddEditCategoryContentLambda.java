/*
 * Replays one AddEditCategoryView call with the arguments it captured, each time it is invoked
 * with a Composer. The constructor stores the name, icon, type, colour, parent title, selectable
 * categories, flags, icon list, error text, the dismiss and save callbacks and three int masks.
 * invoke passes all of them back in the same order and returns Unit. The first change mask is
 * given its force bit, and both change masks go through updateChangedFlags before they are
 * forwarded.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.CategoryType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class AddEditCategoryContentLambda implements Function2 {
    public final String $name;
    public final String $icon;
    public final CategoryType $currentType;
    public final String $color;
    public final String $parentTitle;
    public final List $categoriesForSelection;
    public final boolean $canSave;
    public final boolean $isDuplicate;
    public final List $icons;
    public final String $errorText;
    public final Function0 $onDismiss;
    public final Function4 $onSave;
    public final boolean $isNew;
    /**
     * First change mask of the original call; invoke sets its lowest bit before forwarding it.
     */
    public final int $changed;
    /**
     * Second change mask, forwarded through updateChangedFlags without the lowest bit set, since
     * only the first mask gets the force bit.
     */
    public final int $changed1;
    /**
     * Mask of parameters that were left at their defaults; forwarded exactly as captured.
     */
    public final int $default;

    public AddEditCategoryContentLambda(String str, String str2, CategoryType categoryType, String str3, String str4, List list, boolean z, boolean z2, List list2, String str5, Function0 function0, Function4 function4, boolean z3, int i, int i2, int i3) {
        this.$name = str;
        this.$icon = str2;
        this.$currentType = categoryType;
        this.$color = str3;
        this.$parentTitle = str4;
        this.$categoriesForSelection = list;
        this.$canSave = z;
        this.$isDuplicate = z2;
        this.$icons = list2;
        this.$errorText = str5;
        this.$onDismiss = function0;
        this.$onSave = function4;
        this.$isNew = z3;
        this.$changed = i;
        this.$changed1 = i2;
        this.$default = i3;
    }

    /**
     * The Integer argument is read and dropped; only the captured masks decide the flags handed to
     * the composable.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORs in bit 0, which Compose uses to mark a call as forced, so the replay is not skipped
        // as unchanged; e.g. a captured 0b0110 becomes 0b0111 before updateChangedFlags.
        int $composable = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int $composable1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
        boolean isNew = this.$isNew;
        int defaults = this.$default;
        // Argument order must match AddEditCategoryView's parameter list, with the composer and
        // the three masks last; swapping two fields of the same type would compile but pass wrong
        // values.
        AddEditCategoryViewKt.AddEditCategoryView(this.$name, this.$icon, this.$currentType, this.$color, this.$parentTitle, this.$categoriesForSelection, this.$canSave, this.$isDuplicate, this.$icons, this.$errorText, this.$onDismiss, this.$onSave, isNew, composer, $composable, $composable1, defaults);
        return Unit.INSTANCE;
    }
}
