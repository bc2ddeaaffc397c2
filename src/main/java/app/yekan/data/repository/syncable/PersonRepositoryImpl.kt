/*
 * Stores person records through PersonDao and connects them to the generic event-based sync in
 * EventBasedSyncRepository. Public operations such as createPerson, updatePerson, deletePerson and
 * insertPersons build field maps and pass them to inherited helpers. The overridden hooks convert
 * between those maps, PersonEntity, the Person domain model and server responses. Read methods
 * return flows from the DAO combined with the account IDs that AccountPermissionGuard reports as
 * viewable for "Person", so emitted lists change when either side changes. New records take
 * accountId and owner_id from the current account in IAccountRepository.
 */
package app.yekan.data.repository.syncable

import javax.inject.Inject
import app.yekan.data.local.dao.PersonDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.toPerson
import app.yekan.data.models.Account
import app.yekan.data.models.Contact
import app.yekan.data.models.Person
import app.yekan.data.models.server.PartialPersonServerResponse
import app.yekan.data.models.server.PersonServerResponse
import app.yekan.data.models.server.toDomain
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.ServerResponseMapper
import app.yekan.utils.YekanLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Singleton
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Fills the entity-specific hooks of EventBasedSyncRepository for Person. It keeps personDao,
 * accountRepository and permissionGuard for its own queries, and hands the sync DAO, API service
 * and network monitor only to the base class.
 */
@Singleton
class PersonRepositoryImpl @Inject constructor(
    private val personDao: PersonDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    private val permissionGuard: AccountPermissionGuard
) : EventBasedSyncRepository<Person, PersonEntity, PartialPersonServerResponse>(
    syncEventDao, syncApiService, networkMonitor, permissionGuard
), IPersonRepository {

    /**
     * Maps a stored entity to the domain model
     */
    private fun entityToPerson(
        entity: PersonEntity
    ): Person = entity.toPerson()

    /**
     * Builds a new entity from a field map. "full_name" is cast with `as String`, so a missing,
     * null or non-String value throws. Every other field uses `as?`, so a wrong type or missing
     * key becomes null. Avatar and favorite fields are not set here and keep PersonEntity's
     * defaults.
     */
    override fun createLocalEntity(localId: String, data: Map<String, Any?>): PersonEntity {
        YekanLogger.logInfo("PersonRepo: createLocalEntity - data: $data")
        val entity = PersonEntity(
            id = localId,
            full_name = data["full_name"] as String,
            mobile_number = data["mobile_number"] as? String,
            phone_number = data["phone_number"] as? String,
            email = data["email"] as? String,
            address = data["address"] as? String,
            note = data["note"] as? String,
            bank_accounts = data["bank_accounts"] as? String,
            accountId = data["accountId"] as? String,
            owner_id = data["owner_id"] as? String
        )
        YekanLogger.logInfo("PersonRepo: createLocalEntity - created entity: full_name=${entity.full_name}")
        return entity
    }

    override suspend fun updateLocalEntity(entity: PersonEntity) {
        personDao.deletePerson(entity)
    }

    /**
     * Rebuilds an entity from the domain model and copies every field. If serverId is null, the
     * domain's own id is kept. For example, `serverId = null` with `domain.id = "abc"` gives an
     * entity with id "abc".
     */
    override fun updateEntityWithServerId(domain: Person, serverId: String?): PersonEntity {
        val id = serverId ?: domain.id
        return PersonEntity(
            id = id,
            full_name = domain.full_name,
            mobile_number = domain.mobile_number,
            phone_number = domain.phone_number,
            email = domain.email,
            address = domain.address,
            note = domain.note,
            avatar = domain.avatar,
            avatarUrl = domain.avatarUrl,
            bank_accounts = domain.bank_accounts,
            accountId = domain.accountId,
            owner_id = domain.owner_id,
            is_favorite = domain.is_favorite
        )
    }

    /**
     * Produces the eight fields that go into sync payloads. The keys match those read by
     * createLocalEntity and updateEntityFields. id, accountId, owner_id and the avatar fields are
     * not included.
     */
    override fun convertEntityToMap(entity: PersonEntity): Map<String, Any?> {
        return mapOf(
            "full_name" to entity.full_name,
            "mobile_number" to entity.mobile_number,
            "phone_number" to entity.phone_number,
            "email" to entity.email,
            "address" to entity.address,
            "note" to entity.note,
            "bank_accounts" to entity.bank_accounts,
            "is_favorite" to entity.is_favorite
        )
    }

    override fun toLocalModel(entity: PersonEntity): Person {
        return entityToPerson(entity)
    }

    /**
     * Returns whatever getPersonById returns. It is the same DAO query that fetchEntityLocally
     * uses.
     */
    override suspend fun getEntityByObjectId(objectId: String): PersonEntity? {
        return personDao.getPersonById(objectId)
    }

    /**
     * Reads from the local DAO with a query that also returns soft-deleted rows. No network call
     * is made here.
     */
    override suspend fun fetchRemoteEntity(objectId: String): PersonEntity? {
        return personDao.getPersonByIdIncludeDeleted(objectId)
    }

    override suspend fun fetchEntityLocally(objectId: String): PersonEntity? {
        return personDao.getPersonById(objectId)
    }

    /**
     * Marks the row as deleted through softDeletePerson rather than removing it.
     * getPersonByIdIncludeDeleted can still find the row afterwards.
     */
    override suspend fun deleteLocalEntity(id: String) {
        // Soft delete
        personDao.softDeletePerson(id)
    }

    // Event-based abstract method implementations
    override fun generateLocalId(): String {
        // A random UUID string serves as the id of a record created on this device.
        return UUID.randomUUID().toString()
    }

    /**
     * Returns whatever getCurrentAccount yields, which may be null.
     */
    override suspend fun resolveServerId(): String? {
        return accountRepository.getCurrentAccount()
    }

    /**
     * The entity's id is returned both here and by extractObjectId, so the server id and the
     * object id are the same value for persons.
     */
    override fun extractServerId(entity: PersonEntity): String {
        return entity.id
    }

    /**
     * Type key for this repository. truncatePersons reuses it to select which pending writes to
     * delete.
     */
    override val entityTypeName: String = "Person"

    override fun extractObjectId(entity: PersonEntity): String {
        // Person entity uses 'id' as the objectId
        return entity.id
    }

    override fun applyServerResponse(
        response: PartialPersonServerResponse,
        objectId: String,
        accountId: String,
        owner_id: String
    ): Person {
        return response.toDomain(objectId, accountId, owner_id)
    }

    override fun createEntityFromResponse(data: Map<String, Any?>): Person {
        // Convert Map to JSON string first, then to PersonServerResponse
        val jsonString = ServerResponseMapper.run { Gson().toJson(data) }
        // The map is serialized to JSON and then parsed back into PersonServerResponse, so Gson's
        // field mapping decides which keys land in which fields. A new Gson instance is created
        // for each of the two steps.
        val person = Gson().fromJson(jsonString, PersonServerResponse::class.java).toDomain()
        return person
    }

    override suspend fun syncPersons(userId: String?, onProgress: ((Int, Int) -> Unit)?): Result<Unit> {
        // Incoming changes come entirely from the inherited pullSyncEvents. The user ID and
        // progress callback are passed through unchanged.
        return pullSyncEvents(userId, onProgress)
    }

    override suspend fun fetchPersonChanges() = pushPendingPersons()

    override suspend fun pushPendingPersons(): Result<Unit> {
        // Pending local writes are sent by the inherited pushSyncEvents, called with 50.
        return pushSyncEvents(50)
    }

    override suspend fun saveEntityLocally(entity: PersonEntity) {
        personDao.insertPerson(entity)
    }

    override suspend fun updatePerson(
        id: String,
        full_name: String,
        mobile_number: String,
        phone_number: String,
        email: String,
        address: String,
        note: String
    ): Result<Person> {
        // Only six keys are sent. When updateEntityFields applies this map, "is_favorite" is
        // absent, so the entity keeps its current favorite flag.
        val data = mapOf(
            "full_name" to full_name,
            "mobile_number" to mobile_number,
            "phone_number" to phone_number,
            "email" to email,
            "address" to address,
            "note" to note
        )
        return updateWithEventSync(id, data)
    }

    override fun getPersons(): Flow<List<Person>> {
        // combine emits only after both flows have produced a value, and again whenever either one
        // changes. Rows whose accountId is not in the allowed set are dropped before mapping to
        // Person.
        return personDao.getAllPersons()
            .combine(permissionGuard.observeViewableAccountIds("Person")) { persons, allowed ->
                persons.filter { it.accountId in allowed }.map { entity ->
                    entityToPerson(entity)
                }
            }
    }

    /**
     * Applies a field map to an existing entity. updatedAt is set to the current time. "full_name"
     * must be a non-null String or the cast throws. The other text fields become null when absent.
     * is_favorite keeps the entity's value unless the map holds a Boolean, so `mapOf("full_name"
     * to "A")` leaves the favorite flag unchanged.
     */
    override fun updateEntityFields(entity: PersonEntity, data: Map<String, Any?>): PersonEntity {
        return entity.copy(
            full_name = data["full_name"] as String,
            mobile_number = data["mobile_number"] as? String,
            phone_number = data["phone_number"] as? String,
            email = data["email"] as? String,
            address = data["address"] as? String,
            note = data["note"] as? String,
            bank_accounts = data["bank_accounts"] as? String,
            updatedAt = System.currentTimeMillis(),
            is_favorite = (data["is_favorite"] as? Boolean) ?: entity.is_favorite
        )
    }

    /**
     * Create multiple persons in one batch
     */
    private suspend fun createPersonsBatch(persons: List<Map<String, Any?>>): Result<List<Any?>> {
        YekanLogger.logInfo("PersonRepo: createPersonsBatch - ${persons.size} persons")
        // Delegates the list of field maps to the inherited createBatchWithEventSync.
        return createBatchWithEventSync(persons)
    }

    /**
     * Toggle favorite status
     */
    override suspend fun toggleFavorite(id: String): Result<Unit> {
        // Returns a failure only if the person is missing or a local step throws. The server
        // update runs afterwards and does not affect the returned result.
        try {
            YekanLogger.logInfo("PersonRepo: ⭐ Toggling favorite status for person ID '$id'")
            val existingPerson = personDao.getPersonById(id)
            // A missing or soft-deleted id, as far as getPersonById excludes deleted rows, ends
            // here with a failure and no write.
            if (existingPerson == null) {
                val error = Exception("Person not found with ID: $id")
                return Result.failure<Unit>(error)
            }

            // Toggle favorite status
            val newFavoriteStatus = !existingPerson.is_favorite
            YekanLogger.logWarning("PersonRepo: ⭐ Person '${existingPerson.full_name}' favorite status will be toggled to $newFavoriteStatus")

            // Update locally first
            personDao.updateFavoriteStatus(id, newFavoriteStatus)

            // Sync to server in background (non-blocking)
            val updateData = mapOf(
                "full_name" to existingPerson.full_name,
                "mobile_number" to existingPerson.mobile_number,
                "phone_number" to existingPerson.phone_number,
                "email" to existingPerson.email,
                "address" to existingPerson.address,
                "note" to existingPerson.note,
                "bank_accounts" to existingPerson.bank_accounts,
                "is_favorite" to newFavoriteStatus
            )
            // The sync is launched in a new IO scope, so this method returns success before the
            // update reaches the server. A sync failure is only logged. The map carries all text
            // fields plus the new flag, so updateEntityFields keeps the other values and takes the
            // toggled value.
            CoroutineScope(Dispatchers.IO).launch {
                updateWithEventSync(id, updateData).onFailure { error ->
                    YekanLogger.logAlert("PersonRepo: ⚠️ Favorite sync to server failed: ${error.message}")
                }
            }
            // Success here means only that the local favorite flag was written.
            return Result.success(Unit)
        } catch (e: Exception) {
            YekanLogger.logError("PersonRepo: ❌ Failed to toggle favorite status: ${e.message}")
            return Result.failure<Unit>(e)
        }
    }

    override suspend fun deletePerson(id: String): Result<Unit> {
        return deleteWithEventSync(id)
    }

    /**
     * Create a new person
     */
    override suspend fun createPerson(
        full_name: String,
        mobile_number: String,
        phone_number: String,
        email: String,
        address: String,
        note: String
    ): Result<Person> {
        // Get current account for account_id
        val currentAccount = accountRepository.observeAccounts().first()

        val data = mapOf(
            "full_name" to full_name,
            "mobile_number" to mobile_number,
            "phone_number" to phone_number,
            "email" to email,
            "address" to address,
            "note" to note,
            "accountId" to currentAccount?.id,
            "owner_id" to (currentAccount?.owner_id ?: currentAccount?.id)
        )
        YekanLogger.logInfo("PersonRepo: createPerson - full_name: $full_name, accountId: ${currentAccount?.id}")
        return createWithEventSync(data)
    }

    override fun parseSyncResponse(response: JsonObject?): PartialPersonServerResponse? {
        return response?.let {
            // A null response yields null without calling Gson.
            Gson().fromJson(it, PartialPersonServerResponse::class.java)
        }
    }

    /**
     * Import device contacts as persons using a batch operation
     */
    override suspend fun insertPersons(persons: ArrayList<Contact>): Result<List<Any?>> {
        try {
            // Get current account once for all persons
            val currentAccount = accountRepository.observeAccounts().first()
            YekanLogger.logInfo("PersonRepo: 📲 Importing ${persons.size} contacts as persons using batch operation")
            // Prepare all person data for batch creation
            val personsData = persons.map { contact ->
                mapOf(
                    "full_name" to contact.displayName,
                    "mobile_number" to contact.phone_number,
                    "phone_number" to null,
                    "email" to contact.email,
                    "address" to null,
                    "note" to "Imported from device contacts",
                    "bank_accounts" to null,
                    "accountId" to currentAccount?.id,
                    "owner_id" to (currentAccount?.owner_id ?: currentAccount?.id)
                )
            }

            // Create all persons in one batch
            val result = createPersonsBatch(personsData)
            // Both branches return the batch result unchanged. They differ only in what is logged.
            if (result.isSuccess) {
                val createdPersons = result.getOrThrow()
                YekanLogger.logWarning("PersonRepo: ✅ Successfully imported ${createdPersons.size} contacts as persons using batch operation")
                return result
            } else {
                YekanLogger.logError("PersonRepo: ❌ Batch import failed: ${result.exceptionOrNull()?.message}")
                return result
            }
        } catch (e: Exception) {
            YekanLogger.logError("PersonRepo: ❌ Failed to import contacts: ${e.message}")
            return Result.failure(e)
        }
    }

    /**
     * Observe the persons of one account
     */
    override fun observePerson(accountId: String): Flow<List<Person>> {
        // If the requested account is not in the viewable set, an empty list is emitted instead of
        // its rows. The list reappears when access is granted.
        return personDao.getAllAccountPersons(accountId)
            .combine(permissionGuard.observeViewableAccountIds("Person")) { persons, allowed ->
                if (accountId in allowed) {
                    persons.map { entity ->
                        entityToPerson(entity)
                    }
                } else {
                    emptyList()
                }
            }
    }

    /**
     * flatMapLatest drops the previous account's person flow whenever the current account changes.
     * A null account emits an empty list. Otherwise the list follows both that account's rows and
     * its viewable status.
     */
    override fun observePersonSummaries(): Flow<List<Person>> = accountRepository.observeAccounts().flatMapLatest { account ->
        if (account == null) flowOf(emptyList())
        else personDao.getAllAccountPersons(account.id)
            .combine(permissionGuard.observeViewableAccountIds("Person")) { persons, allowed ->
                if (account.id in allowed) persons.map { entityToPerson(it) } else emptyList()
            }
    }

    /**
     * Delete all persons locally
     */
    override suspend fun truncatePersons(): Result<Unit> {
        try {
            // The person table is cleared first, then the pending sync writes for "Person". If the
            // first call throws, the pending writes are left in place and a failure is returned.
            personDao.truncatePersons()
            eventDao.deletePendingWritesForType(entityTypeName)
            return Result.success(Unit)
        } catch (e: Exception) {
            YekanLogger.logError("PersonRepo: ❌ Failed to truncate persons: ${e.message}")
            return Result.failure(e)
        }
    }
}
