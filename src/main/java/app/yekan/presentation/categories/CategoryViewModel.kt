/*
 * Keeps the category screen's state in one StateFlow and sends the user's create, update, delete
 * and truncate actions to the category repository. At start it watches the account list, and each
 * time that list changes it replaces the state and restarts one collector that copies the
 * repository's categories into the state. Each action coroutine first sets its busy flag and
 * clears any old error. It then calls a repository method that returns a Result and folds that
 * outcome into either an error or a successMessage. Create and update first check for duplicate
 * names against the categories already loaded into the state, so they rely on the collector having
 * run. The UI removes messages it has shown through the clear methods.
 */
package app.yekan.presentation.categories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.utils.YekanLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    private val categoryRepository: ICategoryRepository,
    private val accountRepository: IAccountRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Handle to the single running categories collector, kept so it can be cancelled before a new
     * one is started.
     */
    private var categoriesJob: Job? = null

    /**
     * The only writer of state: every method updates it by copying the current value, so fields
     * not named in a copy are kept.
     */
    private val mutableUiState = MutableStateFlow(CategoryUiState())
    val uiState: StateFlow<CategoryUiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Combining a single flow only maps each account list. The first element becomes
            // activeAccount, and the whole state is rebuilt from defaults, which drops loaded
            // categories and messages until the collector emits again.
            combine(accountRepository.observeAccounts()) { accounts ->
                CategoryUiState(isLoading = true, activeAccount = accounts[0])
            }.collect { newState ->
                mutableUiState.value = newState

                // When an active account is set, restart observing its categories
                if (newState.activeAccount != null) {
                    // Without this cancel, every account emission would add another collector, and
                    // several of them would write categories into the same state.
                    categoriesJob?.cancel()

                    categoriesJob = viewModelScope.launch {
                        // Marks loading again inside the new job, because the rebuilt state and an
                        // earlier job may have changed the flags.
                        mutableUiState.value = mutableUiState.value.copy(isLoading = true, error = null)
                        // observeCategories takes no account argument, so the account only decides
                        // when collection restarts.
                        categoryRepository.observeCategories().collect { categories ->
                            YekanLogger.logDebug("UI-Category: 📊 Received ${categories.size} categories")

                            // The income and expense counts are logged only when the list is
                            // non-empty.
                            if (categories.isNotEmpty()) {
                                val incomeCount = categories.count { it.type == CategoryType.INCOME }
                                val expenseCount = categories.count { it.type == CategoryType.EXPENSE }
                                YekanLogger.logInfo("UI-Category: 💰 Income categories: $incomeCount, 💸 Expense categories: $expenseCount")
                            }

                            // Each emission replaces the whole list and ends loading, so the
                            // duplicate checks below always compare against the latest emission.
                            mutableUiState.value = mutableUiState.value.copy(
                                categories = categories,
                                isLoading = false,
                                error = null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Rejects a name already used by a category of the same type, and otherwise asks the
     * repository to create the category with the trimmed name.
     */
    fun createCategory(name: String, type: CategoryType, parentId: String?, icon: String?) {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isCreating = true)

            val trimmedName = name.trim()

            // Check for duplicate name within the same type (income/expense categories)
            val existingCategory = mutableUiState.value.categories.find {
                // Both sides are trimmed and compared without case. For example, " Food " typed
                // for EXPENSE matches an existing "food" of type EXPENSE, while the same name
                // under INCOME is allowed.
                it.name.trim().equals(trimmedName, ignoreCase = true) && it.type == type
            }

            if (existingCategory != null) {
                // Any type other than INCOME gets the expense label in the message.
                val categoryType = if (type == CategoryType.INCOME) context.getString(R.string.income_categories) else context.getString(R.string.expense_categories)
                mutableUiState.value = mutableUiState.value.copy(
                    isCreating = false,
                    error = context.getString(R.string.category_name_duplicate, trimmedName, categoryType)
                )
                YekanLogger.logError("UI-Category: ⚠️ Attempted to create duplicate category: '$trimmedName' in type: $type")
                // Ends here so that a rejected name never reaches the repository.
                return@launch
            }

            // Create the category
            val result = categoryRepository.createCategory(trimmedName, type, parentId, icon)

            // Uses a fixed English fallback when the failure carries no message.
            result.fold(
                onSuccess = {
                    mutableUiState.value = mutableUiState.value.copy(
                        error = null,
                        isCreating = false,
                        successMessage = context.getString(R.string.category_created_success)
                    )
                },
                onFailure = { error ->
                    mutableUiState.value = mutableUiState.value.copy(
                        error = error.message ?: "Failed to create category",
                        isCreating = false
                    )
                }
            )
        }
    }

    // Delete category
    fun deleteCategory(categoryId: String) {
        // Uses isDeleting as its busy flag, the same flag that truncateCategories sets.
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isDeleting = true)

            categoryRepository.deleteCategory(categoryId).fold(
                onSuccess = {
                    mutableUiState.value = mutableUiState.value.copy(
                        error = null,
                        isDeleting = false,
                        successMessage = context.getString(R.string.category_deleted_success)
                    )
                },
                onFailure = { error ->
                    mutableUiState.value = mutableUiState.value.copy(
                        error = error.message ?: "Failed to delete category",
                        isDeleting = false
                    )
                }
            )
        }
    }

    fun truncateCategories() {
        viewModelScope.launch {
            // Shares isDeleting with deleteCategory, so the UI cannot tell which of the two
            // operations is running.
            mutableUiState.value = mutableUiState.value.copy(error = null, isDeleting = true)

            categoryRepository.truncateCategories().fold(
                onSuccess = {
                    mutableUiState.value = mutableUiState.value.copy(
                        error = null,
                        isDeleting = false,
                        successMessage = "All categories truncated successfully"
                    )
                },
                onFailure = { error ->
                    mutableUiState.value = mutableUiState.value.copy(
                        error = error.message ?: "Failed to truncate categories",
                        isDeleting = false
                    )
                }
            )
        }
    }

    fun updateCategory(category: Category) {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isUpdating = true)

            val trimmedName = category.name.trim()

            // Check for duplicate name within the same type (excluding the category being edited)
            val existingCategory = mutableUiState.value.categories.find {
                // Leaves out the category being edited, so changing only its case, for example
                // "food" to "Food", is not treated as a duplicate.
                it.id != category.id &&
                it.name.trim().equals(trimmedName, ignoreCase = true) &&
                it.type == category.type
            }

            if (existingCategory != null) {
                val categoryType = if (category.type == CategoryType.INCOME) context.getString(R.string.income_categories) else context.getString(R.string.expense_categories)
                mutableUiState.value = mutableUiState.value.copy(
                    isUpdating = false,
                    error = context.getString(R.string.category_name_duplicate, trimmedName, categoryType)
                )
                YekanLogger.logError("UI-Category: ⚠️ Attempted to update category to duplicate name: '$trimmedName' in type: ${category.type}")
                return@launch
            }

            // Only the id, trimmed name, parentId and icon are passed, so the category's type is
            // not sent to the repository.
            val result = categoryRepository.updateCategory(
                category.id,
                trimmedName,
                category.parentId,
                category.icon
            )

            result.fold(
                onSuccess = {
                    mutableUiState.value = mutableUiState.value.copy(
                        error = null,
                        isUpdating = false,
                        successMessage = context.getString(R.string.category_updated_success)
                    )
                },
                onFailure = { error ->
                    mutableUiState.value = mutableUiState.value.copy(
                        error = error.message ?: "Failed to update category",
                        isUpdating = false
                    )
                }
            )
        }
    }

    /**
     * Clears only the error, so a pending successMessage stays in place.
     */
    fun clearError() {
        mutableUiState.value = mutableUiState.value.copy(error = null)
    }

    fun clearSuccessMessage() {
        mutableUiState.value = mutableUiState.value.copy(successMessage = null)
    }

    /**
     * Clears both messages in one state write, so collectors never see a state where only one of
     * them is cleared.
     */
    fun clearMessages() {
        mutableUiState.value = mutableUiState.value.copy(error = null, successMessage = null)
    }
}
