package app.yekan.data.repository.syncable

import app.yekan.data.models.CategoryType
import kotlinx.coroutines.flow.Flow

/**
 * Contract for categories kept locally and synced with the server, exposed to callers as flows and
 * suspend calls.
 */
interface ICategoryRepository {
    /**
     * onProgress reports current out of total items handled during a full sync for the given user.
     */
    suspend fun syncCategories(userId: String, onProgress: (current: Int, total: Int) -> Unit)
    suspend fun fetchCategoryChanges()
    suspend fun pushPendingCategories()
    fun observeCategories(): Flow<List<Category>>
    fun observeCategory(id: String): Flow<Category?>
    suspend fun updateCategory(id: String, name: String, icon: String?, color: String?): Category
    suspend fun deleteCategory(id: String)
    suspend fun addCategory(name: String, type: CategoryType, icon: String?, color: String?): Category
    val allCategories: Flow<List<Category>>
}
