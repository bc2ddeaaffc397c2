/*
 * Connects locally stored savings goals to the event-based sync base class, which runs the pull
 * and push cycles while this class supplies the conversions and DAO calls for this one entity
 * type. Local changes go through queue, which records a sync event for a goal id and then triggers
 * a sync. Incoming data is either a JSON object parsed with Gson into a partial response or a full
 * map, and either way it becomes a SavingsGoalEntity. saveEntityLocally stores that entity and
 * keeps the cover image already on the device. The same entity class serves as the stored, domain
 * and server-side type, so the identity conversions just pass it through.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SavingsGoalDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.server.PartialSavingsGoalServerResponse
import app.yekan.data.models.server.SavingsGoalServerResponse
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.ServerResponseMapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for handling savings goal synchronization.
 */
@Singleton
class SavingsGoalSyncRepository @Inject constructor(
    private val savingsGoalDao: SavingsGoalDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    permissionGuard: AccountPermissionGuard
) : EventBasedSyncRepository<SavingsGoalEntity, SavingsGoalEntity, PartialSavingsGoalServerResponse>(
    eventDao = syncEventDao,
    apiService = syncApiService,
    networkMonitor = networkMonitor,
    accountPermissionGuard = permissionGuard
), ISavingsGoalSyncRepository {

    override val entityTypeName: String = "SavingsGoal"

    /**
     * A null JSON object returns null without calling Gson, and each call builds a new Gson
     * instance.
     */
    override fun parseSyncResponse(data: JsonObject?): PartialSavingsGoalServerResponse? {
        return data?.let { Gson().fromJson(data, PartialSavingsGoalServerResponse::class.java) }
    }

    override fun createEntityFromResponse(data: Map<String, Any?>): SavingsGoalEntity {
        // The full response never has a cover image, so coverImagePath starts as null and
        // saveEntityLocally fills it from the stored row.
        val response = ServerResponseMapper.mapTo<SavingsGoalServerResponse>(data)
        return SavingsGoalEntity(
            id = response.id,
            accountId = response.accountId,
            title = response.title,
            targetAmount = response.targetAmount,
            currencyId = response.currencyId,
            targetDate = response.targetDate,
            note = response.note,
            coverImagePath = null,
            status = response.status,
            completedAt = response.completedAt,
            createdAt = response.createdAt,
            updatedAt = response.updatedAt
        )
    }

    override fun applyServerResponse(
        serverResponse: PartialSavingsGoalServerResponse, objectId: String, accountId: String, ownerId: String
    ): SavingsGoalEntity {
        // Title, target amount and currency must be present or requireNotNull throws
        // IllegalArgumentException. A missing status becomes ACTIVE, and each missing timestamp
        // becomes the current time. createdAt and updatedAt call System.currentTimeMillis
        // separately, so two missing values can differ by a millisecond.
        return SavingsGoalEntity(
            id = objectId,
            accountId = accountId,
            title = requireNotNull(serverResponse.title),
            targetAmount = requireNotNull(serverResponse.targetAmount).toDouble(),
            currencyId = requireNotNull(serverResponse.currencyId).toLong(),
            targetDate = serverResponse.targetDate,
            note = serverResponse.note,
            coverImagePath = null,
            status = serverResponse.status ?: "ACTIVE",
            completedAt = serverResponse.completedAt,
            createdAt = serverResponse.createdAt ?: System.currentTimeMillis(),
            updatedAt = serverResponse.updatedAt ?: System.currentTimeMillis()
        )
    }

    /**
     * Each call returns a new random UUID string.
     */
    override fun generateLocalId(): String = UUID.randomUUID().toString()

    override suspend fun resolveServerId(): String? = accountRepository.getCurrentAccount()

    override suspend fun getEntityByObjectId(objectId: String): SavingsGoalEntity? =
        savingsGoalDao.getGoal(objectId)

    override suspend fun fetchRemoteEntity(objectId: String): SavingsGoalEntity? =
        savingsGoalDao.getGoalIncludingDeleted(objectId)

    override suspend fun fetchEntityLocally(objectId: String): SavingsGoalEntity? =
        savingsGoalDao.getGoal(objectId)

    override suspend fun saveEntityLocally(entity: SavingsGoalEntity) {
        // This lookup also finds soft-deleted rows, so their cover image is kept too. For a goal
        // not yet stored, existingEntity is null and coverImagePath stays null.
        val existingEntity = savingsGoalDao.getGoalIncludingDeleted(entity.id)
        // The cover image is stored only locally, so the existing value is carried over
        val finalEntity = entity.copy(
            coverImagePath = existingEntity?.coverImagePath
        )
        savingsGoalDao.upsertGoal(finalEntity)
    }

    override suspend fun deleteLocalEntity(objectId: String) {
        // Marks the row deleted with the current time and does not remove it.
        savingsGoalDao.softDeleteGoal(objectId, System.currentTimeMillis())
    }

    override suspend fun updateLocalEntity(entity: SavingsGoalEntity) {
        savingsGoalDao.hardDeleteGoal(entity.id)
    }

    // Entity conversions
    override fun createLocalEntity(localId: String, data: Map<String, Any?>): SavingsGoalEntity =
        throw UnsupportedOperationException()

    override fun updateEntityFields(entity: SavingsGoalEntity, data: Map<String, Any?>): SavingsGoalEntity =
        throw UnsupportedOperationException()

    /**
     * A null serverId keeps the current id, so the entity is returned unchanged.
     */
    override fun updateEntityWithServerId(domain: SavingsGoalEntity, serverId: String?): SavingsGoalEntity =
        domain.copy(id = serverId ?: domain.id)

    /**
     * Keys are snake_case. The id and coverImagePath are not included, so the cover image never
     * appears in this map.
     */
    override fun convertEntityToMap(entity: SavingsGoalEntity): Map<String, Any?> = mapOf(
        "account_id" to entity.accountId,
        "title" to entity.title,
        "target_amount" to entity.targetAmount,
        "currency_id" to entity.currencyId,
        "target_date" to entity.targetDate,
        "note" to entity.note,
        "status" to entity.status,
        "completed_at" to entity.completedAt,
        "created_at" to entity.createdAt,
        "updated_at" to entity.updatedAt
    )

    /**
     * Local and server identity are the same id, so this and extractServerId return the same
     * value.
     */
    override fun extractObjectId(entity: SavingsGoalEntity): String = entity.id

    override fun extractServerId(entity: SavingsGoalEntity): String = entity.id

    override fun toLocalModel(entity: SavingsGoalEntity): SavingsGoalEntity = entity

    // Public API
    override suspend fun syncSavingsGoals(userId: String?, onProgress: ((Int, Int) -> Unit)?): Result<Unit> =
        pullSyncEvents(userId, onProgress)

    override suspend fun pushPendingSavingsGoals(): Result<Unit> = pushSyncEvents(50)

    /**
     * Queues a CREATE operation for a savings goal.
     */
    override suspend fun upsertSavingsGoal(id: String) {
        // An upsert is queued as CREATE. Changes to an existing goal go through updateSavingsGoal
        // as UPDATE.
        queue(id, SyncOperation.CREATE)
    }

    /**
     * Queues a DELETE for the goal id and triggers a sync, just like the other queue wrappers.
     */
    override suspend fun deleteSavingsGoal(id: String) {
        queue(id, SyncOperation.DELETE)
    }

    /**
     * Queues an UPDATE operation for a savings goal.
     *
     * @param id The ID of the goal
     */
    override suspend fun updateSavingsGoal(id: String) {
        queue(id, SyncOperation.UPDATE)
    }

    /**
     * Queues a sync operation for a savings goal and then triggers a sync.
     */
    suspend fun queue(id: String, operation: SyncOperation) {
        // The event is recorded before triggerSync, so the sync this call starts can already see
        // it.
        consolidateAndCreateSyncEvent(id, operation, 110)
        triggerSync()
    }
}
