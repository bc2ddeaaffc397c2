/*
 * Keeps tags in the local database and fits them into the event-based sync that the base
 * repository runs, by supplying the tag-specific hooks it calls: parsing server JSON, building and
 * updating entities from plain maps, and saving, fetching or soft-deleting rows through TagDao.
 * Create, update and delete each build a map with "name" and "color" keys and hand it to the base
 * class's event-sync calls, which feed that map back into createLocalEntity or updateEntityFields.
 * Every read joins a DAO flow with the account IDs the permission guard lets the user view for
 * "Tag", so the lists change whenever either source changes.
 */
package app.yekan.data.repository.syncable

import javax.inject.Inject
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.dao.TagDao
import app.yekan.data.local.entities.TagEntity
import app.yekan.data.models.Tag
import app.yekan.data.models.server.PartialTagServerResponse
import app.yekan.data.models.server.TagServerResponse
import app.yekan.data.models.server.toDomain
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.UUID

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Repository for tag management.
 */
@Singleton
class TagRepositoryImpl @Inject constructor(
    private val tagDao: TagDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    private val permissionGuard: AccountPermissionGuard,
) : EventBasedSyncRepository<Tag, TagEntity, PartialTagServerResponse>(
        syncEventDao, syncApiService, networkMonitor, permissionGuard
    ),
    ITagRepository {
      companion object {
          /**
           * A null accountId on the entity becomes an empty string on the Tag, so Tag.accountId is
           * never null.
           */
          fun TagEntity.toTag(): Tag {
              return Tag(
                  id =
                  id,
                  name =
                  name,
                  color =
                  color,
                  accountId =
                  accountId ?: "", owner_id =
                  owner_id
              )
          }
      }

    /**
     * The same name is the event type cleared by truncateTags.
     */
    override val entityTypeName = "Tag"

    // --- Abstract method implementations ---

    override fun parseSyncResponse(json: JsonObject?): PartialTagServerResponse? {
        // A null JSON object yields null without calling Gson.
        return json?.let { Gson().fromJson(it, PartialTagServerResponse::class.java) }
    }

    /**
     * The lookup includes soft-deleted rows, so a tag that was deleted locally and then pulled
     * again still keeps its first creation time.
     */
    override suspend fun saveEntityLocally(entity: TagEntity) {
        // A pulled tag carries no creation time: the stored one stays, and with it the list order.
        tagDao.insertTag(entity.copy(createdAt = tagDao.getTagByIdIncludeDeleted(entity.id)?.createdAt ?: entity.createdAt))
    }

    override suspend fun deleteLocalEntity(id: String) {
        // This is a soft delete, so the row remains for lookups that include deleted tags.
        tagDao.softDeleteTag(id)
    }

    override suspend fun fetchRemoteEntity(id: String): TagEntity? {
        return tagDao.getTagByIdIncludeDeleted(id)
    }

    override fun createLocalEntity(localId: String, data: Map<String, Any?>): TagEntity {
        YekanLogger.logInfo("TagRepo: createLocalEntity - data: ${data}")
        // Name is cast strictly and throws if it is missing or not a String. Color, accountId and
        // owner_id use safe casts and become null instead. createTag always supplies all four
        // keys.
        val name = data["name"] as String
        val color = data["color"] as? String
        val accountId = data["accountId"] as? String
        val owner_id = data["owner_id"] as? String
        val tagEntity =
            TagEntity(
                id =
                localId,
                name =
                name, color =
                color,
                accountId =
                accountId,
                owner_id =
                owner_id
            )
        YekanLogger.logInfo("TagRepo: createLocalEntity - created entity: accountId=${tagEntity.accountId}, owner_id=${tagEntity.owner_id}")
        return tagEntity
    }

    override fun extractObjectId(entity: TagEntity): String? {
        return entity.id
    }

    override fun toLocalModel(entity: TagEntity): Tag {
        return entity.toTag()
    }

    override suspend fun getEntityByObjectId(objectId: String): TagEntity? {
        return tagDao.getTagById(objectId)
    }

    /**
     * Each call gives a new random UUID string.
     */
    override fun generateLocalId() = UUID.randomUUID().toString()

    override suspend fun resolveServerId(): String? {
        return accountRepository.getCurrentAccount()
    }

    override fun extractServerId(entity: TagEntity): String {
        return entity.id
    }

    override fun updateEntityWithServerId(domain: Tag, serverId: String?): TagEntity {
        // A null serverId keeps the domain id. Timestamps are not passed, so they take the entity
        // constructor's defaults.
        return TagEntity(
            id = serverId ?: domain.id,
            name = domain.name,
            color = domain.color,
            accountId = domain.accountId,
            owner_id = domain.owner_id
        )
    }

    override fun updateEntityFields(entity: TagEntity, data: Map<String, Any?>): TagEntity {
        // Color is replaced even when absent: data {"name": "Work"} sets the color to null rather
        // than keeping the old one. updatedAt is set to the current time on every update.
        val name = data["name"] as String
        val color = data["color"] as? String
        return entity.copy(
            name = name, color = color, updatedAt = System.currentTimeMillis()
        )
    }

    override fun convertEntityToMap(entity: TagEntity): Map<String, Any?> {
        // Only name and color go into the map. The account and owner fields are not included.
        return mapOf("name" to entity.name, "color" to entity.color)
    }

    override suspend fun updateLocalEntity(localEntity: TagEntity) {
        tagDao.deleteTag(localEntity)
    }

    override suspend fun fetchEntityLocally(objectId: String): TagEntity? {
        return tagDao.getTagById(objectId)
    }

    override fun applyServerResponse(
        response: PartialTagServerResponse, objectId: String, accountId: String, owner_id: String
    ): Tag {
        return response.toDomain(objectId, accountId, owner_id)
    }

    // --- Custom Sync Methods ---

    override suspend fun truncateTags(): Result<Unit> {
        return try {
            // Rows are cleared before the pending "Tag" writes. If clearing the rows throws, the
            // writes stay queued and the exception comes back as a failure.
            tagDao.truncateTags()
            eventDao.deletePendingWritesForType(entityTypeName)
            Result.success(Unit)
        } catch (e: Exception) {
            YekanLogger.logError("TagRepo: ❌ Failed to truncate tags: ${e.message}")
            Result.failure(e)
        }
    }

    override suspend fun pushPendingTags(): Result<Unit> {
        return pushSyncEvents(50)
    }

    override suspend fun syncTags(
        userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?
    ): Result<Unit> {
        return pullSyncEvents(userId, onProgress)
    }

    override suspend fun fetchTagChanges() = pushPendingTags()

    /**
     * Built on getTags, so a tag in an account that is not viewable, or one that does not exist,
     * emits null. A new value comes with every change to the full list.
     */
    override fun observeTag(id: String): Flow<Tag?> = getTags().map { tags -> tags.firstOrNull { it.id == id } }

    override fun createEntityFromResponse(data: Map<String, Any?>): Tag {
        // The map goes through JSON so that Gson can match its keys to TagServerResponse fields.
        val json = Gson().toJson(data)
        return Gson().fromJson(json, TagServerResponse::class.java)
            .toDomain()
    }

    // --- Tag-Specific Public API ---

    override suspend fun createTag(name: String, color: String): Result<Tag> {
        // Only the first emitted account is used.
        val account = accountRepository.observeAccounts().first()!!

        // The owner falls back to the account id: an account with id "a1" and a null owner_id
        // gives owner_id "a1".
        val data : Map<String,Any> = mapOf("name" to name, "color" to color, "accountId" to account.id, "owner_id" to (account.owner_id ?: account.id))

        YekanLogger.logInfo("TagRepo: createTag - accountId: ${account.id}, owner_id: ${account.owner_id}")
        return createWithEventSync(data)
    }

    override suspend fun updateTag(id: String, name: String, color: String): Result<Tag> {
        val data = mapOf("name" to name, "color" to color)
        return updateWithEventSync(id, data)
    }

    override suspend fun deleteTag(id: String): Result<Unit> {
        return deleteWithEventSync(id)
    }

    override fun getTags(): Flow<List<Tag>> {
        // Filtering uses the entity's own accountId before conversion. With viewable IDs {"a1"},
        // tags in a1 and a2 yield only a1's.
        return tagDao.getAllTags().combine(permissionGuard.observeViewableAccountIds("Tag")) { entities, viewAccountIds ->
            entities.filter { it.accountId in viewAccountIds }.map { it.toTag() }
        }
    }

    override fun observeTagSummaries(): Flow<List<Tag>> {
        // flatMapLatest drops the previous account's tag flow when the account changes. With no
        // account, an empty list is emitted.
        return accountRepository.observeAccounts().flatMapLatest { account ->
            if (account == null) flowOf(emptyList())
            else {
                tagDao.getAllAccountTags(account.id)
                    .combine(permissionGuard.observeViewableAccountIds("Tag")) { entities, accountIds ->
                        if (account.id in accountIds) entities.map { it.toTag() } else emptyList()
                    }
            }
        }
    }

    fun getTagsForAccount(id: String): Flow<List<Tag>> {
        // This works like observeTagSummaries but for a given account id, with no check that the
        // account is the current one.
        return tagDao.getAllAccountTags(id).combine(permissionGuard.observeViewableAccountIds("Tag")) { entities, accountIds ->
            if (id in accountIds) entities.map { it.toTag() } else emptyList()
        }
    }
}
