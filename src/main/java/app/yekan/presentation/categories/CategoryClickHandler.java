/*
 * Click action for a category row that runs at most one of three captured callbacks, picked by a
 * fixed priority, and always returns Unit.
 */
package app.yekan.presentation.categories;

import app.yekan.data.models.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CategoryClickHandler implements Function0 {
   public final int $childCount;
   public final Function0 $onOpenChildren;
   public final Category $category;
   public final boolean $editMode;
   public final Function0 $onEdit;
   public final boolean $canDelete;
   public final Function0 $onDelete;

   public CategoryClickHandler(int childCount, Function0 onOpenChildren, Category category, boolean editMode, Function0 onEdit, boolean canDelete, Function0 onDelete) {
      this.$childCount = childCount;
      this.$onOpenChildren = onOpenChildren;
      this.$category = category;
      this.$editMode = editMode;
      this.$onEdit = onEdit;
      this.$canDelete = canDelete;
      this.$onDelete = onDelete;
   }

   @Override
   public final Object invoke() {
      // Opening children comes first: with childCount 3 and a non-null opener it runs even in edit
      // mode. Zero children or a null opener falls through to edit, which needs both an editable
      // category and edit mode, then to delete if allowed; otherwise nothing runs.
      if (this.$childCount > 0 && this.$onOpenChildren != null) {
         this.$onOpenChildren.invoke();
      } else if (this.$category.getCanEdit() && this.$editMode) {
         this.$onEdit.invoke();
      } else if (this.$canDelete) {
         this.$onDelete.invoke();
      }

      return Unit.INSTANCE;
   }
}
