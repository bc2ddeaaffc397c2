/*
 * Category contract: a full sync that takes an optional user id and progress callback, separate
 * fetch and push steps, flows of category lists, and create, update and delete calls whose outcome
 * comes back as a Result.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import kotlinx.coroutines.flow.Flow

interface ICategoryRepository {
    suspend fun syncCategories(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun fetchCategoryChanges(): Result<Unit>
    suspend fun pushPendingCategories(): Result<Unit>
    fun observeCategories(): Flow<List<Category>>
    fun getCategoriesForAccount(accountId: String): Flow<List<Category>>
    fun getAllCategories(): Flow<List<Category>>
    suspend fun createCategory(name: String, type: CategoryType, parentId: String?, icon: String?): Result<Category>
    /**
     * The type cannot be changed here, because only createCategory takes a CategoryType.
     */
    suspend fun updateCategory(categoryId: String, name: String, parentId: String?, icon: String?): Result<Category>
    suspend fun deleteCategory(objectId: String): Result<Unit>
    suspend fun truncateCategories(): Result<Unit>
}
