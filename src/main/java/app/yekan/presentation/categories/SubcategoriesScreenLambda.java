/*
 * Replays one of two subcategory composables from captured arguments, with $classId choosing
 * which. Id 0 calls SubcategoryItem and any other id calls SubcategoriesList. Each constructor
 * fixes its id and packs its arguments into shared fields whose names fit only some uses. invoke
 * casts them back per branch and sets bit 0 of the captured mask in both.
 */
package app.yekan.presentation.categories;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Category;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubcategoriesScreenLambda implements Function2 {
    // 0: single subcategory row, 1: subcategory list
    public final int $classId;
    /**
     * A Modifier in branch 0, the List of categories in the other branch.
     */
    public final Object $categories;
    /**
     * The Category in branch 0, the item-click Function1 in the other branch.
     */
    public final Object $onCategoryClick;
    /**
     * A Function0 in branch 0, a second Function1 in the other branch.
     */
    public final Function $onBack;
    /**
     * A second Function0 in branch 0, the LazyListState in the other branch.
     */
    public final Object $parent;
    public final boolean $isExpense;
    public final boolean $excludeTransfer;
    public final int $changed;

    public SubcategoriesScreenLambda(Modifier modifier, Category category, Function0 function0, Function0 function02, boolean z, boolean z2, int i) {
        this.$classId = 0;
        this.$categories = modifier;
        this.$onCategoryClick = category;
        this.$onBack = function0;
        this.$parent = function02;
        this.$isExpense = z;
        this.$excludeTransfer = z2;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int $composable = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // SubcategoryItem takes a trailing 0 after the mask; SubcategoriesList does not.
                SubcategoriesScreenKt.SubcategoryItem((Modifier) this.$categories, (Category) this.$onCategoryClick, (Function0) this.$onBack, (Function0) this.$parent, this.$isExpense, this.$excludeTransfer, composer, $composable, 0);
                return Unit.INSTANCE;
            default:
                int $composable2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SubcategoriesScreenKt.SubcategoriesList((List) this.$categories, (Function1) this.$onCategoryClick, (Function1) this.$onBack, this.$isExpense, this.$excludeTransfer, (LazyListState) this.$parent, composer, $composable2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes $classId at 1, so invoke always takes the default branch; the LazyListState is kept in
     * $parent.
     */
    public SubcategoriesScreenLambda(List list, Function1 function1, Function1 function12, boolean z, boolean z2, LazyListState lazyListState, int i) {
        this.$classId = 1;
        this.$categories = list;
        this.$onCategoryClick = function1;
        this.$onBack = function12;
        this.$isExpense = z;
        this.$excludeTransfer = z2;
        this.$parent = lazyListState;
        this.$changed = i;
    }
}
