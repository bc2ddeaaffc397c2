/*
 * Adapts obligation records to the event-based sync base class by supplying the entity hooks it
 * calls. Local edits go through queueOperation, which records a consolidated sync event and then
 * triggers a sync. Pushes send pending events in batches of 50, and pulls delegate to
 * pullSyncEvents with an optional progress callback. Outgoing entities become snake_case maps, and
 * incoming payloads are parsed with Gson into partial responses that are rebuilt into full
 * entities with defaults. The entity id serves as both the object id and the server id, so the
 * local and server models are the same type.
 */
package app.yekan.data.repository.syncable

import javax.inject.Inject
import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.server.ObligationServerResponse
import app.yekan.data.models.server.PartialObligationServerResponse
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.UUID

import javax.inject.Singleton

@Singleton
class ObligationSyncRepository @Inject constructor(
    private val dao: ObligationDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    permissionGuard: AccountPermissionGuard
) : EventBasedSyncRepository<ObligationEntity, ObligationEntity, PartialObligationServerResponse>(
    eventDao = syncEventDao,
    apiService = syncApiService,
    networkMonitor = networkMonitor,
    accountPermissionGuard = permissionGuard
), IObligationSyncRepository {

    override val entityTypeName = "Obligation"

    /**
     * Uses the same DAO query as fetchEntityLocally, while fetchRemoteEntity uses the query whose
     * name says it also returns deleted rows.
     */
    override suspend fun getEntityByObjectId(objectId: String): ObligationEntity? {
        return dao.getObligation(objectId)
    }

    override suspend fun fetchRemoteEntity(objectId: String): ObligationEntity? {
        return dao.getObligationIncludingDeleted(objectId)
    }

    override suspend fun fetchEntityLocally(objectId: String): ObligationEntity? {
        return dao.getObligation(objectId)
    }

    override suspend fun saveEntityLocally(entity: ObligationEntity) {
        dao.upsertObligation(entity)
    }

    /**
     * Gives a random version-4 UUID in its 36-character string form.
     */
    override fun generateLocalId(): String {
        return UUID.randomUUID().toString()
    }

    override suspend fun resolveServerId() = accountRepository.getCurrentAccount()

    /**
     * Returns the same value as extractObjectId, because the entity has no separate server id
     * field.
     */
    override fun extractServerId(entity: ObligationEntity): String {
        return entity.id
    }

    /**
     * The id is not part of the map, and null fields such as note or dueAt stay in it as null
     * values.
     */
    override fun convertEntityToMap(entity: ObligationEntity): Map<String, Any?> {
        return mapOf(
            "account_id" to entity.accountId,
            "person_id" to entity.personId,
            "direction" to entity.direction,
            "original_amount" to entity.originalAmount,
            "currency_id" to entity.currencyId,
            "issued_at" to entity.issuedAt,
            "due_at" to entity.dueAt,
            "calendar_reminder_enabled" to entity.calendarReminderEnabled,
            "status" to entity.status,
            "note" to entity.note,
            "created_at" to entity.createdAt,
            "updated_at" to entity.updatedAt
        )
    }

    /**
     * Turns the map back into JSON and parses it into ObligationServerResponse, so Gson's field
     * mapping reads the keys. A new Gson instance is built for each of the two calls.
     */
    override fun createEntityFromResponse(data: Map<String, Any?>): ObligationEntity {
        val json = Gson().toJson(data)
        val response = Gson().fromJson(json, ObligationServerResponse::class.java)
        return ObligationEntity(
            id = response.id,
            accountId = response.accountId,
            personId = response.personId,
            direction = response.direction,
            originalAmount = response.originalAmount,
            currencyId = response.currencyId,
            issuedAt = response.issuedAt,
            dueAt = response.dueAt,
            calendarReminderEnabled = response.calendarReminderEnabled,
            status = response.status,
            note = response.note,
            createdAt = response.createdAt,
            updatedAt = response.updatedAt
        )
    }

    override fun updateEntityWithServerId(domain: ObligationEntity, serverId: String?): ObligationEntity {
        // A null serverId keeps the current id. For example, serverId "abc" gives a copy whose id
        // is "abc", and null returns a copy with the same id.
        return domain.copy(id = serverId ?: domain.id)
    }

    override fun updateEntityFields(entity: ObligationEntity, data: Map<String, Any?>): ObligationEntity {
        throw UnsupportedOperationException()
    }

    override fun parseSyncResponse(response: JsonObject?): PartialObligationServerResponse? {
        // A null payload returns null without calling Gson.
        return response?.let { Gson().fromJson(it, PartialObligationServerResponse::class.java) }
    }

    /**
     * The id comes from the objectId argument, not from the payload. personId, direction,
     * originalAmount, currencyId and issuedAt must be present, or requireNotNull throws
     * IllegalArgumentException. Missing optional fields default to calendar reminders on, status
     * "OPEN", and the current epoch milliseconds for both timestamps.
     */
    override fun applyServerResponse(serverEntity: PartialObligationServerResponse, objectId: String, accountId: String, owner_id: String): ObligationEntity {
        return ObligationEntity(
            id = objectId,
            accountId = accountId,
            personId = requireNotNull(serverEntity.personId),
            direction = requireNotNull(serverEntity.direction),
            originalAmount = requireNotNull(serverEntity.originalAmount).toDouble(),
            currencyId = requireNotNull(serverEntity.currencyId).toLong(),
            issuedAt = requireNotNull(serverEntity.issuedAt).toLong(),
            dueAt = serverEntity.dueAt,
            calendarReminderEnabled = serverEntity.calendarReminderEnabled ?: true,
            status = serverEntity.status ?: "OPEN",
            note = serverEntity.note,
            createdAt = serverEntity.createdAt ?: System.currentTimeMillis(),
            updatedAt = serverEntity.updatedAt ?: System.currentTimeMillis()
        )
    }

    override fun createLocalEntity(localId: String, data: Map<String, Any?>): ObligationEntity {
        throw UnsupportedOperationException()
    }

    override fun toLocalModel(entity: ObligationEntity): ObligationEntity {
        // Returns the same instance, because the local model and the sync entity are one type.
        return entity
    }

    override suspend fun updateLocalEntity(entity: ObligationEntity) {
        dao.hardDeleteObligation(entity.id)
    }

    override suspend fun deleteLocalEntity(objectId: String) {
        // Marks the row as deleted with the current epoch-millisecond time instead of removing it.
        dao.softDeleteObligation(objectId, System.currentTimeMillis())
    }

    override fun extractObjectId(entity: ObligationEntity): String {
        return entity.id
    }

    /**
     * Passes 50 to pushSyncEvents as the batch size.
     */
    override suspend fun pushPendingObligations() = pushSyncEvents(50)

    /**
     * Both creates and updates are queued as a CREATE operation.
     */
    override suspend fun upsertObligation(obligationId: String) = queueOperation(obligationId, SyncOperation.CREATE)
    override suspend fun deleteObligation(obligationId: String) = queueOperation(obligationId, SyncOperation.DELETE)

    /**
     * Records the event before calling triggerSync, so the sync run can see the new event.
     */
    private suspend fun queueOperation(objectId: String, operation: SyncOperation) {
        consolidateAndCreateSyncEvent(objectId, operation, 90)
        triggerSync()
    }

    /**
     * onProgress may be null, and it receives current and total counts from pullSyncEvents.
     */
    override suspend fun syncObligations(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?) = pullSyncEvents(userId, onProgress)
}
