package app.yekan.data.repository.syncable

import app.yekan.data.models.Contact
import app.yekan.data.models.Person
import kotlinx.coroutines.flow.Flow

/**
 * Contract for persons, observed per account and synced with the server.
 */
interface IPersonRepository {
    /** The active account's persons. */
    fun observePersonSummaries(): Flow<List<Person>>
    /** Every person in an account the user may view. */
    fun getPersons(): Flow<List<Person>>
    /** The persons of [accountId]. */
    fun observePerson(accountId: String): Flow<List<Person>>
    suspend fun createPerson(full_name: String, mobile_number: String, phone_number: String, email: String, address: String, note: String): Result<Person>
    /**
     * Every field is passed again on update, so a null clears that field rather than keeping the
     * old value.
     */
    suspend fun updatePerson(id: String, full_name: String, mobile_number: String, phone_number: String, email: String, address: String, note: String): Result<Person>
    suspend fun deletePerson(id: String): Result<Unit>
    suspend fun toggleFavorite(id: String): Result<Unit>
    /**
     * Both arguments are optional here, unlike the other sync calls, so callers may run it without
     * a user id or a progress callback.
     */
    suspend fun syncPersons(userId: String? = null, onProgress: ((current: Int, total: Int) -> Unit)? = null): Result<Unit>
    suspend fun fetchPersonChanges(): Result<Unit>
    suspend fun pushPendingPersons(): Result<Unit>
    /**
     * Takes a concrete java.util.ArrayList rather than a List, so callers must build that type.
     */
    suspend fun insertPersons(persons: java.util.ArrayList<Contact>): Result<List<Any?>>
    suspend fun truncatePersons(): Result<Unit>
}
