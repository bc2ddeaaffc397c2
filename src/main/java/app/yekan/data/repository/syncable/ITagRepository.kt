/*
 * Tag contract: the sync, fetch and push steps and the create, update, delete and truncate calls
 * return Result, while summaries, single tags and tag lists are observed as flows.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.models.Tag
import kotlinx.coroutines.flow.Flow

interface ITagRepository {
    suspend fun syncTags(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    
    suspend fun fetchTagChanges(): Result<Unit>
    
    suspend fun pushPendingTags(): Result<Unit>
    
    fun observeTagSummaries(): Flow<List<Tag>>
    
    /**
     * The flow's element type is nullable, so it can emit null when no tag matches the id.
     */
    fun observeTag(id: String): Flow<Tag?>
    
    suspend fun createTag(name: String, color: String): Result<Tag>
    
    suspend fun updateTag(id: String, name: String, color: String): Result<Tag>
    
    suspend fun deleteTag(id: String): Result<Unit>

    suspend fun truncateTags(): Result<Unit>
    
    /**
     * Returns a flow of the same shape as observeTagSummaries.
     */
    fun getTags(): Flow<List<Tag>>
}
