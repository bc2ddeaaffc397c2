/*
 * Keeps categories in the local database and hooks them into an event-based sync base class, which
 * calls the overrides here to build, convert, save and look up entities, while this class adds the
 * category-specific create, update, delete, pull and push entry points. Writes start from
 * camelCase data maps that createLocalEntity and updateEntityFields turn into CategoryEntity rows;
 * convertEntityToMap and the Gson-based parsers handle the server's snake_case shape. Reads are
 * Flows that combine DAO rows with the account ids the permission guard marks viewable for
 * "Category" and turn the result into a parent-child tree. Deletes are soft: rows get a deletedAt
 * time, and fetchEntityLocally and getEntityByObjectId treat such rows as absent.
 */
package app.yekan.data.repository.syncable

import javax.inject.Inject
import app.yekan.data.local.dao.CategoryDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.data.models.server.CategoryServerResponse
import app.yekan.data.models.server.PartialCategoryServerResponse
import app.yekan.data.models.server.toDomain
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger

import com.google.gson.Gson

import java.util.Locale
import java.util.UUID

import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * The DAO and sync dependencies are handed to the base class; categoryDao, accountRepository and
 * permissionGuard are also kept here for the category queries and account lookups.
 */
@Singleton
class CategoryRepositoryImpl @Inject constructor(
    private val categoryDao: CategoryDao,
    private val accountRepository: IAccountRepository,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor,
    private val permissionGuard: AccountPermissionGuard
) : EventBasedSyncRepository<Category, CategoryEntity, PartialCategoryServerResponse>(
    syncEventDao,
    syncApiService,
    networkMonitor,
    permissionGuard
), ICategoryRepository {

    companion object {
        // Mappers
        private fun CategoryEntity.toDomain(): Category {
            // A null accountId becomes an empty string, and the two trailing positional arguments
            // are passed as null.
            return Category(
                id = id,
                name = name,
                icon = icon,
                type = type,
                parentId = parentId,
                owner_id = owner_id,
                accountId = accountId ?: "",
                null,
                null
            )
        }

        /**
         * Builds a list of root categories with their children attached
         */
        private fun buildCategoryTree(entities: List<CategoryEntity>): List<Category> {
            // Each child is appended to the parent copy held in categoryMap; the returned roots
            // are then rebuilt from those copies so every level of nesting is kept.
            val categories = entities.map { it.toDomain() }
            // The map always holds the latest copy of each category by id. Because appending a
            // child creates a new parent copy, that copy replaces the old map entry.
            val categoryMap = categories.associateBy { it.id }.toMutableMap()
            val rootCategories = mutableListOf<Category>()

            // Build parent-child relationships
            categories.forEach { category ->
                if (category.parentId == null) {
                    // The map copy is used instead of the plain category, so a root whose children
                    // appeared earlier in the list keeps them.
                    rootCategories.add(categoryMap.getValue(category.id))
                } else {
                    val parent = categoryMap[category.parentId]
                    if (parent != null) {
                        // The child appended here is the plain mapped category without its own
                        // children, and withSubtree later swaps it for the map copy. Example with
                        // A a root, B under A and C under B: A gets [B], B's map entry gets [C],
                        // and the final pass yields A→B→C whatever order the rows arrive in.
                        val updatedParent = parent.copy(
                            children = parent.children.orEmpty() + category
                        )
                        categoryMap[parent.id] = updatedParent

                        // Update in rootCategories if parent is a root category
                        val rootIndex = rootCategories.indexOfFirst { it.id == parent.id }
                        if (rootIndex != -1) {
                            rootCategories[rootIndex] = updatedParent
                        }
                    } else {
                        // Parent not found locally - add to root as fallback, with the children gathered so far
                        rootCategories.add(categoryMap.getValue(category.id))
                    }
                }
            }

            // The roots are rebuilt from the map so that children appended after a copy was taken
            // are not lost at deeper levels.
            return rootCategories.map { withSubtree(it, categoryMap) }
        }

        /**
         * Each child is recursively replaced by its map copy. A category whose map entry has no
         * children list is returned unchanged, which ends the recursion.
         */
        private fun withSubtree(category: Category, categoryMap: Map<String, Category>): Category {
            val children = categoryMap.getValue(category.id).children ?: return category
            return category.copy(children = children.map { withSubtree(it, categoryMap) })
        }
    }

    // ✅ Generate local ID using UUID
    override fun generateLocalId(): String = UUID.randomUUID().toString()

    // ✅ Convert map to local entity
    override fun createLocalEntity(localId: String, data: Map<String, Any?>): CategoryEntity {
        // Expects the camelCase keys that createCategory builds. A missing or non-String name or
        // type makes the casts throw, and a type that uppercases to no CategoryType constant makes
        // valueOf throw IllegalArgumentException.
        return CategoryEntity(
            id = localId,
            name = data["name"] as String,
            icon = data["icon"] as String?,
            type = app.yekan.data.models.CategoryType.valueOf((data["type"] as String).uppercase(Locale.ROOT)),
            parentId = data["parentId"] as String?,
            accountId = data["accountId"] as String?,
            owner_id = data["owner_id"] as String?
        )
    }

    /**
     * getCategoryById also returns soft-deleted rows, so their stored creation time is kept as
     * well.
     */
    override suspend fun saveEntityLocally(entity: CategoryEntity) {
        // A pulled category carries no creation time: the stored one stays, and with it the list order.
        categoryDao.insertCategory(entity.copy(createdAt = categoryDao.getCategoryById(entity.id)?.createdAt ?: entity.createdAt))
    }

    override suspend fun updateLocalEntity(entity: CategoryEntity) {
        categoryDao.deleteCategory(entity)
    }

    /**
     * Soft-deleted rows count as absent, so callers get null for a deleted category just as for a
     * missing one.
     */
    override suspend fun fetchEntityLocally(objectId: String): CategoryEntity? {
        val entity = categoryDao.getCategoryById(objectId)
        return entity?.takeIf { it.deletedAt == null }
    }

    /**
     * Soft delete: the row stays, with deletedAt set to the current epoch milliseconds. An unknown
     * id returns without error.
     */
    override suspend fun deleteLocalEntity(objectId: String) {
        val entity = categoryDao.getCategoryById(objectId) ?: return
        categoryDao.updateCategory(entity.copy(deletedAt = System.currentTimeMillis()))
    }

    // ✅ Extract entity ID
    override fun extractObjectId(entity: CategoryEntity): String = entity.id

    override fun extractServerId(entity: CategoryEntity): String = entity.id

    // ✅ Convert domain model to entity, using the given ID when present
    override fun updateEntityWithServerId(
        domain: Category,
        serverId: String?
    ): CategoryEntity {
        // A null serverId keeps the domain id. Fields not passed here, such as the timestamps,
        // take the CategoryEntity constructor defaults rather than any stored values.
        return CategoryEntity(
            id = serverId ?: domain.id,
            name = domain.name,
            icon = domain.icon,
            type = domain.type,
            parentId = domain.parentId,
            accountId = domain.accountId,
            owner_id = domain.owner_id
        )
    }

    // ✅ Update entity fields from data map
    override fun updateEntityFields(
        entity: CategoryEntity,
        data: Map<String, Any?>
    ): CategoryEntity {
        // A null name or icon keeps the old value, so an icon cannot be cleared this way.
        // updatedAt is reset to now on every call.
        return entity.copy(
            name = (data["name"] as String?) ?: entity.name,
            icon = (data["icon"] as String?) ?: entity.icon,
            // A parentId given as null makes the category a root again.
            parentId = if ("parentId" in data) data["parentId"] as String? else entity.parentId,
            updatedAt = System.currentTimeMillis()
        )
    }

    // ✅ Convert to sync API map
    override fun convertEntityToMap(entity: CategoryEntity): Map<String, Any?> {
        // Keys use the server's snake_case names and the type is sent lowercased. owner_id and the
        // timestamps are not included.
        return mapOf(
            "name" to entity.name,
            "icon" to entity.icon,
            "type" to entity.type.name.lowercase(Locale.ROOT),
            "parent_id" to entity.parentId,
            "account_id" to entity.accountId
        )
    }

    // ✅ Create domain model from API response data
    override fun createEntityFromResponse(data: Map<String, Any?>): Category {
        // The map is round-tripped through JSON so that Gson fills CategoryServerResponse from the
        // map's keys by field name. A new Gson instance is built on each call.
        val jsonString = Gson().toJson(data)
        val response = Gson().fromJson(jsonString, CategoryServerResponse::class.java)
        return response.toDomain()
    }

    override fun observeCategories(): Flow<List<Category>> {
        // flatMapLatest drops the previous account's query when the current account changes. A
        // null account gives a single empty list.
        return accountRepository.observeAccounts().flatMapLatest { account ->
            if (account == null) {
                flowOf(emptyList())
            } else {
                // Re-emits whenever the rows or the viewable-account set change. Viewing is
                // checked for the whole account, so an account missing from the set gives an empty
                // tree, not a partial one.
                combine(
                    categoryDao.getAllAccountCategories(account.id),
                    permissionGuard.observeViewableAccountIds("Category")
                ) { entities, readableAccountIds ->
                    if (account.id in readableAccountIds) buildCategoryTree(entities) else emptyList()
                }
            }
        }
    }

    /**
     * Applies the same account-level check as observeCategories, but for the given id instead of
     * following the current account.
     */
    override fun getCategoriesForAccount(accountId: String): Flow<List<Category>> {
        return combine(
            categoryDao.getAllAccountCategories(accountId),
            permissionGuard.observeViewableAccountIds("Category")
        ) { entities, readableAccountIds ->
            if (accountId in readableAccountIds) buildCategoryTree(entities) else emptyList()
        }
    }

    override fun getAllCategories(): Flow<List<Category>> {
        return combine(
            categoryDao.getAllCategories(),
            permissionGuard.observeViewableAccountIds("Category")
        ) { entities, readableAccountIds ->
            val visibleEntities = entities.filter { it.accountId in readableAccountIds }
            // Rows of non-viewable accounts are dropped before the tree is built. A child whose
            // parent was dropped therefore shows up as a root through the fallback in
            // buildCategoryTree.
            buildCategoryTree(visibleEntities)
        }
    }
    // ✅ Parse sync response
    override fun parseSyncResponse(data: com.google.gson.JsonObject?): PartialCategoryServerResponse? {
        // A null JSON object yields null without any parsing.
        return data?.let {
            Gson().fromJson(it, PartialCategoryServerResponse::class.java)
        }
    }

    // ✅ Convert partial server response to domain model
    override fun applyServerResponse(
        data: PartialCategoryServerResponse,
        objectId: String,
        accountId: String,
        owner_id: String
    ): Category {
        // The object, account and owner ids come from the caller, not from the partial response.
        return data.toDomain(
            objectId,
            accountId,
            owner_id
        )
    }

    // ✅ Convert to domain model
    override fun toLocalModel(entity: CategoryEntity): Category {
        return entity.toDomain()
    }

    // ✅ Fetch entity from local database
    override suspend fun getEntityByObjectId(serverId: String): CategoryEntity? {
        val entity = categoryDao.getCategoryById(serverId)
        return entity?.takeIf { it.deletedAt == null }
    }

    // ✅ Look up the entity locally, including soft-deleted ones
    override suspend fun fetchRemoteEntity(objectId: String): CategoryEntity? {
        // Unlike getEntityByObjectId, this lookup keeps soft-deleted rows.
        return categoryDao.getCategoryById(objectId)
    }

    // ✅ Resolve server ID
    override suspend fun resolveServerId(): String? {
        return accountRepository.getCurrentAccount()
    }

    // ✅ Domain-specific method - Create category
    override suspend fun createCategory(
        name: String,
        type: CategoryType,
        parentId: String?,
        icon: String?
    ): Result<Category> {
        // The first value emitted by the accounts flow is taken as the current account.
        val currentAccount = accountRepository.observeAccounts().first()!!
        // Keys are camelCase to match createLocalEntity. owner_id falls back to the account's own
        // id when the account has no owner.
        val data = mapOf(
            "name" to name,
            "type" to type.name.lowercase(Locale.ROOT),
            "parentId" to parentId,
            "icon" to icon,
            "accountId" to currentAccount.id,
            "owner_id" to (currentAccount.owner_id ?: currentAccount.id)

        )
        YekanLogger.logInfo("CategoryRepo: createCategory - accountId: ${currentAccount.id}, owner_id: ${currentAccount.owner_id}")

        return createWithEventSync(data)
    }

    // ✅ Domain-specific method - Update category
    override suspend fun updateCategory(
        categoryId: String,
        name: String,
        parentId: String?,
        icon: String?
    ): Result<Category> {
        // parentId is always present in this map, so a null parent moves the category to the root.
        // A null icon leaves the stored icon in place, as updateEntityFields shows.
        val data = mapOf(
            "name" to name,
            "parentId" to parentId,
            "icon" to icon
        )
        return updateWithEventSync(categoryId, data)
    }

    // ✅ Domain-specific method - Delete category
    override suspend fun deleteCategory(objectId: String): Result<Unit> {
        return deleteWithEventSync(objectId)
    }

    // ✅ Domain-specific method - Pull sync events for categories
    override suspend fun syncCategories(
        userId: String?,
        onProgress: ((current: Int, total: Int) -> Unit)?
    ): Result<Unit> {
        return pullSyncEvents(userId, onProgress)
    }

    override suspend fun fetchCategoryChanges() = pushPendingCategories()

    override suspend fun pushPendingCategories(): Result<Unit> {
        return pushSyncEvents(50)
    }

    // ✅ Domain-specific method - Truncate categories
    override suspend fun truncateCategories(): Result<Unit> {
        // The category table is emptied first, then queued writes for this entity type are
        // removed. Any exception from either step is returned as a failure Result.
        return try {
            categoryDao.truncateCategories()
            eventDao.deletePendingWritesForType(entityTypeName)
            Result.success(Unit)
        } catch (e: Exception) {
            YekanLogger.logError("CategoryRepo: ❌ Failed to truncate categories: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * This name keys the pending writes cleared in truncateCategories. The permission checks above
     * use the same literal string.
     */
    override val entityTypeName: String = "Category"
}
