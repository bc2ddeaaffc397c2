/*
 * Composable restart lambda for one category list row. It holds every argument CategoryItem needs,
 * so the row can be run again with the same values: modifier, tree depth, three click callbacks,
 * the expand toggle, and the expanded, selected and has-children states.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CategoryListItemContent implements Function2 {
   public final Modifier $modifier;
   public final Category $category;
   public final int $depth;
   public final Function0 $onClick;
   public final Function0 $onEditClick;
   public final Function0 $onDeleteClick;
   public final boolean $expanded;
   public final boolean $selected;
   public final boolean $hasChildren;
   public final Function0 $onToggle;
   public final int $$changed;

   /**
    * Parameters are stored in the order CategoryItem takes them, and changed is the caller's
    * change-flag word.
    */
   public CategoryListItemContent(Modifier modifier, Category category, int depth, Function0 onClick, Function0 onEditClick, Function0 onDeleteClick, boolean expanded, boolean selected, boolean hasChildren, Function0 onToggle, int changed) {
      this.$modifier = modifier;
      this.$category = category;
      this.$depth = depth;
      this.$onClick = onClick;
      this.$onEditClick = onEditClick;
      this.$onDeleteClick = onDeleteClick;
      this.$expanded = expanded;
      this.$selected = selected;
      this.$hasChildren = hasChildren;
      this.$onToggle = onToggle;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Ten stored values are passed by position. Reordering a field or parameter would silently
      // swap same-typed arguments, such as the Function0 callbacks or the three booleans. The
      // flags get their lowest bit set before the call.
      HierarchicalCategoryListKt.CategoryItem(this.$modifier, this.$category, this.$depth, this.$onClick, this.$onEditClick, this.$onDeleteClick, this.$expanded, this.$selected, this.$hasChildren, this.$onToggle, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
      return Unit.INSTANCE;
   }
}
