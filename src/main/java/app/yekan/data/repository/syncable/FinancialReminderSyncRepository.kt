/*
 * Connects financial reminders in the local DAO to the generic event-based sync base class by
 * supplying the reminder-specific hooks that base class calls. Callers queue CREATE, UPDATE or
 * DELETE events by id through queue, which records a consolidated sync event and then triggers a
 * sync. Pulling and pushing are handed to the base class's pullSyncEvents and pushSyncEvents.
 * Server payloads are parsed with Gson into entities, with defaults for absent fields. Saving
 * through saveEntityLocally also schedules the reminder's alarm, and both delete paths cancel it,
 * so stored rows and alarms change together.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.FinancialReminderDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.server.FinancialReminderServerResponse
import app.yekan.data.models.server.PartialFinancialReminderServerResponse
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.notifications.FinancialReminderScheduler
import app.yekan.utils.NetworkMonitor

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FinancialReminderSyncRepository @Inject constructor(
    private val dao: FinancialReminderDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    permissionGuard: AccountPermissionGuard,
    private val reminderScheduler: FinancialReminderScheduler,
) : EventBasedSyncRepository<FinancialReminderEntity, FinancialReminderEntity, PartialFinancialReminderServerResponse>(
    eventDao = syncEventDao,
    apiService = syncApiService,
    networkMonitor = networkMonitor,
    accountPermissionGuard = permissionGuard,
),
    IFinancialReminderSyncRepository {

    override val entityTypeName: String
        get() = "FinancialReminder"

    /**
     * Returns the account repository's current account value, not anything read from a reminder; a
     * null passes straight back to the base class.
     */
    override suspend fun resolveServerId(): String? {
        return accountRepository.getCurrentAccount()
    }

    override suspend fun fetchEntityLocally(id: String): FinancialReminderEntity? {
        return dao.get(id)
    }

    /**
     * Reads the local DAO, including soft-deleted rows, so a reminder removed by deleteLocalEntity
     * can still be found here.
     */
    override suspend fun fetchRemoteEntity(id: String): FinancialReminderEntity? {
        return dao.getIncludingDeleted(id)
    }

    /**
     * Title and scheduledAt are mandatory: requireNotNull throws IllegalArgumentException when
     * either is missing. Other absent fields take defaults: timezone "UTC", kind "GENERAL",
     * notifications on, alert "NOTIFICATION", status "SCHEDULED", and the current time for both
     * timestamps.
     */
    override fun applyServerResponse(
        response: PartialFinancialReminderServerResponse,
        objectId: String,
        accountId: String,
        owner_id: String,
    ): FinancialReminderEntity {
        return FinancialReminderEntity(
            id = objectId,
            accountId = accountId,
            title = requireNotNull(response.title),
            description = response.description,
            scheduledAt = requireNotNull(response.scheduledAt).toLong(),
            timezone = response.timezone ?: "UTC",
            kind = response.kind ?: "GENERAL",
            amount = response.amount,
            currencyId = response.currencyId,
            notificationEnabled = response.notificationEnabled ?: true,
            alertType = response.alertType ?: "NOTIFICATION",
            status = response.status ?: "SCHEDULED",
            completedAt = response.completedAt,
            createdAt = response.createdAt ?: System.currentTimeMillis(),
            updatedAt = response.updatedAt ?: System.currentTimeMillis(),
        )
    }

    override fun parseSyncResponse(data: JsonObject?): PartialFinancialReminderServerResponse? {
        // A null object yields null without parsing, and a new Gson instance is built on every
        // call.
        return data?.let { Gson().fromJson(it, PartialFinancialReminderServerResponse::class.java) }
    }

    /**
     * This method and extractObjectId both return the local id, so a reminder's server id and
     * object id are the same string.
     */
    override fun extractServerId(entity: FinancialReminderEntity): String {
        return entity.id
    }

    override fun extractObjectId(entity: FinancialReminderEntity): String? {
        return entity.id
    }

    override fun updateEntityWithServerId(domain: FinancialReminderEntity, serverId: String?): FinancialReminderEntity {
        // A null serverId keeps the current id; for example, a serverId of "abc" produces a copy
        // whose id is "abc".
        return domain.copy(id = serverId ?: domain.id)
    }

    /**
     * Local and sync models are the same type, so the entity is returned unchanged.
     */
    override fun toLocalModel(entity: FinancialReminderEntity): FinancialReminderEntity {
        return entity
    }

    /**
     * The row is upserted before the alarm is scheduled, so the scheduler always sees a stored
     * reminder.
     */
    override suspend fun saveEntityLocally(entity: FinancialReminderEntity) {
        dao.upsert(entity)
        reminderScheduler.schedule(entity)
    }

    override suspend fun getEntityByObjectId(objectId: String): FinancialReminderEntity? {
        return dao.get(objectId)
    }

    override suspend fun syncFinancialReminders(
        userId: String?,
        onProgress: ((current: Int, total: Int) -> Unit)?,
    ) = pullSyncEvents(userId, onProgress)

    /**
     * The 50 is passed to the base class's pushSyncEvents unchanged.
     */
    override suspend fun pushPendingFinancialReminders() = pushSyncEvents(50)

    /**
     * An upsert is always queued as CREATE and left for the base class to consolidate.
     */
    override suspend fun upsertFinancialReminder(id: String) {
        queue(id, SyncOperation.CREATE)
    }

    override suspend fun updateFinancialReminder(id: String) {
        queue(id, SyncOperation.UPDATE)
    }

    override suspend fun deleteFinancialReminder(id: String) {
        queue(id, SyncOperation.DELETE)
    }

    // EventBasedSyncRepository abstract methods
    override fun createLocalEntity(localId: String, data: Map<String, Any?>): FinancialReminderEntity {
        // Any base-class path that reaches this hook fails with UnsupportedOperationException.
        throw UnsupportedOperationException()
    }

    /**
     * Keys use snake_case as the server payload does.
     */
    override fun convertEntityToMap(entity: FinancialReminderEntity): Map<String, Any?> {
        return mapOf(
            "title" to entity.title,
            "description" to entity.description,
            "scheduled_at" to entity.scheduledAt,
            "timezone" to entity.timezone,
            "kind" to entity.kind,
            "amount" to entity.amount,
            "currency_id" to entity.currencyId,
            "notification_enabled" to entity.notificationEnabled,
            "alert_type" to entity.alertType,
            "status" to entity.status,
            "completed_at" to entity.completedAt,
        )
    }

    /**
     * The map is serialized to JSON and parsed back into the full response type, so keys must
     * match that type's Gson field mapping. Only alertType receives a default here, unlike in
     * applyServerResponse.
     */
    override fun createEntityFromResponse(data: Map<String, Any?>): FinancialReminderEntity {
        val gson = Gson()
        val jsonObject = gson.fromJson(gson.toJson(data), FinancialReminderServerResponse::class.java)
        return FinancialReminderEntity(
            id = jsonObject.id,
            accountId = jsonObject.accountId,
            title = jsonObject.title,
            description = jsonObject.description,
            scheduledAt = jsonObject.scheduledAt,
            timezone = jsonObject.timezone,
            kind = jsonObject.kind,
            amount = jsonObject.amount,
            currencyId = jsonObject.currencyId,
            notificationEnabled = jsonObject.notificationEnabled,
            alertType = jsonObject.alertType ?: "NOTIFICATION",
            status = jsonObject.status,
            completedAt = jsonObject.completedAt,
            createdAt = jsonObject.createdAt,
            updatedAt = jsonObject.updatedAt,
        )
    }

    override fun updateEntityFields(entity: FinancialReminderEntity, data: Map<String, Any?>): FinancialReminderEntity {
        // Like createLocalEntity, this throws UnsupportedOperationException whenever it is called.
        throw UnsupportedOperationException()
    }

    override suspend fun deleteLocalEntity(localId: String) {
        // A soft delete stamped with the current time leaves the row in place for
        // getIncludingDeleted.
        dao.softDelete(localId, System.currentTimeMillis())
        // Cancel the scheduled reminder when deleting
        reminderScheduler.cancelAlarm(localId)
    }

    override suspend fun updateLocalEntity(entity: FinancialReminderEntity) {
        // The row is removed permanently with hardDelete rather than having the entity's fields
        // written back.
        dao.hardDelete(entity.id)
        // Cancel the scheduled reminder when hard deleting
        reminderScheduler.cancelAlarm(entity.id)
    }

    override fun generateLocalId(): String {
        // Produces a random UUID string, so ids need no coordination with the server.
        return UUID.randomUUID().toString()
    }

    /**
     * The event is consolidated before triggerSync runs, so the sync that starts already includes
     * this change.
     */
    private suspend fun queue(id: String, operation: SyncOperation) {
        consolidateAndCreateSyncEvent(
            objectId = id,
            operation = operation,
        )
        triggerSync()
    }
}
