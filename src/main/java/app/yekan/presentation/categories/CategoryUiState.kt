/*
 * Holds the categories screen's state: the category list, a loading flag and error, flags for
 * create, update and delete, a success message and the active account.
 */
package app.yekan.presentation.categories

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Category
import app.yekan.data.models.withSubcategories
import app.yekan.data.models.CategoryType

data class CategoryUiState(
  val categories: List<Category> = emptyList(),
  val isLoading: Boolean = true,
  val error: String? = null,
  val isCreating: Boolean = false,
  val isUpdating: Boolean = false,
  val isDeleting: Boolean = false,
  val successMessage: String? = null,
  val activeAccount: AccountEntity? = null
) {
  /**
   * Filters only the entries of the list itself, so subcategories are not returned separately;
   * they stay nested under their roots.
   */
  fun getExpenseCategories(): List<Category> {
    return this.categories.filter { it.type == CategoryType.EXPENSE }
  }

  /** The list holds root categories with their children nested; this is every one of them. */
  val allCategories: List<Category>
    get() = categories.withSubcategories()

  fun getIncomeCategories(): List<Category> {
    return this.categories.filter { it.type == CategoryType.INCOME }
  }
}
