/*
 * Keeps obligation settlement records in step between the local obligation store and the server,
 * building on an event-based sync base class. Local creates, updates and deletes are queued as
 * consolidated sync events and then a sync is triggered. Pushing sends pending events in batches,
 * and pulling hands server events back through the parse, apply and save hooks. Every local save
 * or delete of a settlement recomputes its parent obligation's status from the summed settled
 * amount. Server payloads are turned into typed responses with Gson and then mapped field by field
 * onto settlement entities.
 */
package app.yekan.data.repository.syncable

import javax.inject.Inject
import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.server.ObligationSettlementServerResponse
import app.yekan.data.models.server.PartialObligationSettlementServerResponse
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import javax.inject.Singleton

/**
 * The settlement entity serves as both the local and the transfer type, so `toLocalModel` returns
 * its input unchanged; partial server responses are the payload type for pulled events.
 */
@Singleton
class ObligationSettlementSyncRepository @Inject constructor(
    private val obligationDao: ObligationDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    accountPermissionGuard: AccountPermissionGuard
) : EventBasedSyncRepository<ObligationSettlementEntity, ObligationSettlementEntity, PartialObligationSettlementServerResponse>(
    syncEventDao,
    syncApiService,
    networkMonitor,
    accountPermissionGuard
), IObligationSettlementSyncRepository {
    override suspend fun getEntityByObjectId(objectId: String): ObligationSettlementEntity? =
        obligationDao.getSettlement(objectId)

    override suspend fun fetchRemoteEntity(objectId: String): ObligationSettlementEntity? =
        obligationDao.getSettlementIncludingDeleted(objectId)

    override fun generateLocalId(): String = UUID.randomUUID().toString()

    override suspend fun resolveServerId(): String? = accountRepository.getCurrentAccount()

    override fun extractObjectId(entity: ObligationSettlementEntity): String = entity.id

    override fun extractServerId(entity: ObligationSettlementEntity): String = entity.id

    override fun applyServerResponse(
        data: PartialObligationSettlementServerResponse,
        objectId: String,
        accountId: String,
        owner_id: String
    ) = ObligationSettlementEntity(
        id = objectId,
        obligationId = requireNotNull(data.obligationId),
        amount = requireNotNull(data.amount).toDouble(),
        method = requireNotNull(data.method),
        settledAt = requireNotNull(data.settledAt).toLong(),
        walletId = data.walletId,
        transactionId = data.transactionId,
        note = data.note,
        createdAt = data.createdAt ?: System.currentTimeMillis(),
        updatedAt = data.updatedAt ?: System.currentTimeMillis()
    )

    /**
     * A null JSON object yields null without parsing; otherwise a fresh Gson instance maps the
     * object onto the partial response type.
     */
    override fun parseSyncResponse(dataJson: JsonObject?): PartialObligationSettlementServerResponse? =
        dataJson?.let { Gson().fromJson(it, PartialObligationSettlementServerResponse::class.java) }

    /**
     * The upsert must come before the status refresh so the summed settled amount already includes
     * this settlement.
     */
    override suspend fun saveEntityLocally(entity: ObligationSettlementEntity) {
        obligationDao.upsertSettlement(entity)
        refreshLocalStatus(entity.obligationId)
    }

    override suspend fun updateLocalEntity(entity: ObligationSettlementEntity) {
        obligationDao.hardDeleteSettlement(entity.id)
        refreshLocalStatus(entity.obligationId)
    }

    /**
     * The obligation id is read before the soft delete; if no settlement exists for the id, the
     * status refresh is skipped.
     */
    override suspend fun deleteLocalEntity(objectId: String) {
        val obligationId = obligationDao.getSettlement(objectId)?.obligationId
        obligationDao.softDeleteSettlementById(objectId, System.currentTimeMillis())
        obligationId?.let { refreshLocalStatus(it) }
    }

    override suspend fun fetchEntityLocally(objectId: String): ObligationSettlementEntity? =
        obligationDao.getSettlement(objectId)

    /**
     * Each of these three entry points queues one event of the matching operation for the given id
     * and starts a sync.
     */
    override suspend fun upsertObligationSettlement(id: String) = queueOperation(id, SyncOperation.CREATE)
    override suspend fun deleteObligationSettlement(id: String) = queueOperation(id, SyncOperation.DELETE)
    override suspend fun updateObligationSettlement(id: String) = queueOperation(id, SyncOperation.UPDATE)

    /**
     * Delegates to the base pull, passing the optional type filter and the progress listener,
     * which receives synced and total counts.
     */
    override suspend fun syncObligationSettlements(
        type: String?,
        listener: ((syncedCount: Int, totalCount: Int) -> Unit)?
    ) = pullSyncEvents(type, listener)

    override suspend fun pushPendingObligationSettlements() = pushSyncEvents(50)

    /**
     * Consolidation runs first so the triggered sync finds the new or merged event already stored.
     */
    private suspend fun queueOperation(id: String, operation: SyncOperation) {
        consolidateAndCreateSyncEvent(id, operation, 100)
        triggerSync()
    }

    /**
     * Returns without any update when the obligation is missing. With an original amount of 100, a
     * settled sum of 99.9999995 clears 99.999999 and becomes SETTLED, a sum of 40 gives PARTIAL,
     * and 0 gives OPEN.
     */
    private suspend fun refreshLocalStatus(obligationId: String) {
        val obligation = obligationDao.getObligation(obligationId) ?: return
        val settled = obligationDao.getSettledAmount(obligationId).toDouble()
        // Small tolerance absorbs floating-point rounding in the summed amounts
        val newStatus = when {
            settled >= obligation.originalAmount - 0.000001 -> "SETTLED"
            settled > 0.000001 -> "PARTIAL"
            else -> "OPEN"
        }
        obligationDao.updateStatus(obligationId, newStatus, System.currentTimeMillis())
    }

    override fun createLocalEntity(
        localId: String,
        data: Map<String, Any?>
    ): ObligationSettlementEntity =
        throw UnsupportedOperationException()

    /**
     * Keys are snake_case field names, and the entity id is not part of the map.
     */
    override fun convertEntityToMap(entity: ObligationSettlementEntity): Map<String, Any?> = mapOf(
        "obligation_id" to entity.obligationId,
        "amount" to entity.amount,
        "method" to entity.method,
        "settled_at" to entity.settledAt,
        "wallet_id" to entity.walletId,
        "transaction_id" to entity.transactionId,
        "note" to entity.note,
        "created_at" to entity.createdAt,
        "updated_at" to entity.updatedAt
    )

    /**
     * A null server id keeps the entity's existing id.
     */
    override fun updateEntityWithServerId(
        entity: ObligationSettlementEntity,
        serverId: String?
    ): ObligationSettlementEntity =
        entity.copy(id = serverId ?: entity.id)

    override fun toLocalModel(dto: ObligationSettlementEntity): ObligationSettlementEntity = dto

    override fun updateEntityFields(
        entity: ObligationSettlementEntity,
        data: Map<String, Any?>
    ): ObligationSettlementEntity =
        throw UnsupportedOperationException()

    override val entityTypeName = "ObligationSettlement"

    /**
     * Round-trips the map through JSON so Gson can bind it to the typed response; the map keys
     * must match the field names Gson expects for that response type, or those fields stay unset.
     */
    override fun createEntityFromResponse(data: Map<String, Any?>): ObligationSettlementEntity {
        val dataJson = Gson().toJson(data)
        val response = Gson().fromJson(dataJson, ObligationSettlementServerResponse::class.java)
        return ObligationSettlementEntity(
            id = response.id,
            obligationId = response.obligationId,
            amount = response.amount,
            method = response.method,
            settledAt = response.settledAt,
            walletId = response.walletId,
            transactionId = response.transactionId,
            note = response.note,
            createdAt = response.createdAt,
            updatedAt = response.updatedAt
        )
    }
}
