/*
 * Room access to categories, optionally scoped by account_id. The list and count queries skip rows
 * whose deleted_at is set, while getCategoryById and the deletes ignore deleted_at. The two count
 * queries back duplicate-name checks: one for a new category, and one for an edit that excludes
 * the row's own id.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.models.CategoryType
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<CategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(category: CategoryEntity): Long

    @Update
    suspend fun updateCategory(category: CategoryEntity)

    @Delete
    suspend fun deleteCategory(category: CategoryEntity)

    @Query("DELETE FROM categories")
    suspend fun truncateCategories()

    @Query("DELETE FROM categories WHERE account_id = :accountId")
    suspend fun deleteCategoriesByAccount(accountId: String)

    @Query("SELECT * FROM categories WHERE id = :id")
    suspend fun getCategoryById(id: String): CategoryEntity?

    @Query("SELECT * FROM categories WHERE deleted_at IS NULL ORDER BY created_at DESC")
    fun getAllCategories(): Flow<List<CategoryEntity>>

    /**
     * With a null accountId, = :accountId is never true in SQL, so the Flow emits an empty list;
     * rows with a null account_id are not matched either.
     */
    @Query("SELECT * FROM categories WHERE account_id = :accountId AND deleted_at IS NULL ORDER BY created_at DESC")
    fun getAllAccountCategories(accountId: String?): Flow<List<CategoryEntity>>

    @Query("SELECT * FROM categories WHERE type = :type AND deleted_at IS NULL ORDER BY created_at DESC")
    fun getCategoriesByType(type: CategoryType): Flow<List<CategoryEntity>>

    @Query("SELECT COUNT(*) FROM categories WHERE name = :name AND type = :type AND account_id = :accountId AND deleted_at IS NULL")
    suspend fun countCategoryByNameAndType(name: String, type: String, accountId: String?): Int

    /**
     * id != :currentId leaves out the row being edited, so keeping a category's own name counts 0.
     */
    @Query("SELECT COUNT(*) FROM categories WHERE name = :name AND type = :type AND account_id = :accountId AND id != :currentId AND deleted_at IS NULL")
    suspend fun countDuplicateCategoryForUpdate(name: String, type: String, accountId: String?, currentId: String): Int
}
