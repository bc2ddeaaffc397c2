/*
 * Syncs savings goal contributions through the shared sync-event base, where the stored entity
 * also serves as the domain model. A local edit calls one of the queue methods, which records a
 * consolidated event and then starts a sync. Server rows are written through saveEntityLocally,
 * which upserts the row and then refreshes its goal's status. Events resolve their account through
 * accountRepository.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.local.dao.SavingsGoalDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.server.SavingsGoalContributionServerResponse
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.ServerResponseMapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Syncs savings goal contributions through sync events, like SavingsGoalSyncRepository does goals.
 */
@Singleton
class SavingsGoalContributionSyncRepository @Inject constructor(
    private val savingsGoalDao: SavingsGoalDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    permissionGuard: AccountPermissionGuard
) : EventBasedSyncRepository<SavingsGoalContributionEntity, SavingsGoalContributionEntity, SavingsGoalContributionServerResponse>(
    syncEventDao, syncApiService, networkMonitor, permissionGuard
), ISavingsGoalContributionSyncRepository {

    /**
     * Type name that tags this repository's sync events.
     */
    override val entityTypeName: String = "SavingsGoalContribution"

    override fun parseSyncResponse(json: JsonObject?): SavingsGoalContributionServerResponse? =
        json?.let { Gson().fromJson(it, SavingsGoalContributionServerResponse::class.java) }

    /**
     * Fields are passed by position, so their order must match the SavingsGoalContributionEntity
     * constructor.
     */
    override fun createEntityFromResponse(response: Map<String, Any?>): SavingsGoalContributionEntity =
        ServerResponseMapper.mapTo<SavingsGoalContributionServerResponse>(response).let {
            SavingsGoalContributionEntity(it.id, it.goalId, it.amount, it.type, it.contributedAt, it.note, it.createdAt, it.updatedAt)
        }

    /**
     * The local object id replaces any id in the response, and accountId and ownerId are not used.
     */
    override fun applyServerResponse(
        response: SavingsGoalContributionServerResponse, objectId: String, accountId: String, ownerId: String
    ): SavingsGoalContributionEntity = SavingsGoalContributionEntity(
        objectId, response.goalId, response.amount, response.type, response.contributedAt, response.note,
        response.createdAt, response.updatedAt
    )

    override suspend fun resolveServerId(): String? = accountRepository.getCurrentAccount()

    override suspend fun getEntityByObjectId(objectId: String): SavingsGoalContributionEntity? =
        savingsGoalDao.getContribution(objectId)

    /**
     * Unlike getEntityByObjectId and fetchEntityLocally, this lookup also finds soft-deleted rows.
     */
    override suspend fun fetchRemoteEntity(objectId: String): SavingsGoalContributionEntity? =
        savingsGoalDao.getContributionIncludingDeleted(objectId)

    override suspend fun fetchEntityLocally(objectId: String): SavingsGoalContributionEntity? =
        savingsGoalDao.getContribution(objectId)

    override suspend fun saveEntityLocally(entity: SavingsGoalContributionEntity) {
        savingsGoalDao.upsertContribution(entity)
        // Refreshing after the upsert lets the goal's status follow the new contribution total,
        // using the current time.
        savingsGoalDao.refreshStatus(entity.goalId, System.currentTimeMillis())
    }

    override suspend fun deleteLocalEntity(objectId: String) {
        // Soft delete stamped with the current time. The goal status is not refreshed here.
        savingsGoalDao.softDeleteContribution(objectId, System.currentTimeMillis())
    }

    override suspend fun updateLocalEntity(entity: SavingsGoalContributionEntity) {
        // The row is hard-deleted and then its goal status is refreshed, as in saveEntityLocally.
        savingsGoalDao.hardDeleteContribution(entity.id)
        savingsGoalDao.refreshStatus(entity.goalId, System.currentTimeMillis())
    }

    /**
     * Building or patching an entity from a field map is not supported, so this method and
     * updateEntityFields both throw.
     */
    override fun createLocalEntity(objectId: String, data: Map<String, Any?>): SavingsGoalContributionEntity =
        throw UnsupportedOperationException()

    override fun updateEntityFields(entity: SavingsGoalContributionEntity, data: Map<String, Any?>): SavingsGoalContributionEntity =
        throw UnsupportedOperationException()

    /**
     * Keeps the local id when the server gives none.
     */
    override fun updateEntityWithServerId(domain: SavingsGoalContributionEntity, serverId: String?): SavingsGoalContributionEntity =
        domain.copy(id = serverId ?: domain.id)

    /**
     * The id is left out of the payload, and the other fields go under snake-case keys.
     */
    override fun convertEntityToMap(entity: SavingsGoalContributionEntity): Map<String, Any?> = mapOf(
        "goal_id" to entity.goalId,
        "amount" to entity.amount,
        "type" to entity.type,
        "contributed_at" to entity.contributedAt,
        "note" to entity.note,
        "created_at" to entity.createdAt,
        "updated_at" to entity.updatedAt
    )

    /**
     * The object id and the server id are the same value.
     */
    override fun extractObjectId(entity: SavingsGoalContributionEntity): String = entity.id

    override fun extractServerId(entity: SavingsGoalContributionEntity): String = entity.id

    override fun toLocalModel(entity: SavingsGoalContributionEntity): SavingsGoalContributionEntity = entity

    override suspend fun syncSavingsGoalContributions(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit> =
        pullSyncEvents(userId, onProgress)

    override suspend fun pushPendingSavingsGoalContributions(): Result<Unit> = pushSyncEvents(50)

    override suspend fun upsertSavingsGoalContribution(id: String) = queue(id, SyncOperation.CREATE)

    override suspend fun deleteSavingsGoalContribution(id: String) = queue(id, SyncOperation.DELETE)

    override suspend fun updateSavingsGoalContribution(id: String) = queue(id, SyncOperation.UPDATE)

    /**
     * The event is recorded before triggerSync, so the sync that starts can pick it up.
     */
    private suspend fun queue(id: String, operation: SyncOperation) {
        consolidateAndCreateSyncEvent(id, operation, 110)
        triggerSync()
    }
}
