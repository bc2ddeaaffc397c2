/*
 * Composable restart lambda that calls CategoryIconWithType again with the category and indent
 * captured when it was built, using the composer handed to invoke.
 */
package app.yekan.presentation.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CategoryHeaderContent implements Function2 {
   public final Category $category;
   public final float $indentDp;
   public final int $$changed;

   public CategoryHeaderContent(Category category, float indentDp, int changed) {
      this.$category = category;
      this.$indentDp = indentDp;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The captured change flags, with their lowest bit set and passed through
      // updateChangedFlags, are used instead of the flags given to invoke.
      HierarchicalCategoryListKt.CategoryIconWithType(this.$category, this.$indentDp, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
      return Unit.INSTANCE;
   }
}
