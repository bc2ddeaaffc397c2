package app.yekan.data.repository.syncable

import kotlinx.coroutines.flow.Flow

/**
 * Contract for persons, with balance summaries, details and change tracking against the server.
 */
interface IPersonRepository {
    fun observePersonSummaries(): Flow<List<SDPersonWithBalance>>
    fun observePersonDetails(): Flow<List<SdPersonWithDetails>>
    fun observePerson(id: String): Flow<Person?>
    suspend fun fetchPerson(id: String): Person?
    suspend fun createPerson(name: String, phone: String?, email: String?, address: String?, note: String?, avatarUrl: String?): Person
    /**
     * Every field is passed again on update, so a null clears that field rather than keeping the
     * old value.
     */
    suspend fun updatePerson(id: String, name: String, phone: String?, email: String?, address: String?, note: String?, avatarUrl: String?): Person
    suspend fun deletePerson(id: String)
    /**
     * Both arguments are optional here, unlike the other sync calls, so callers may run it without
     * a user id or a progress callback.
     */
    suspend fun syncPersons(userId: String? = null, onProgress: ((current: Int, total: Int) -> Unit)? = null)
    suspend fun fetchPersonChanges()
    suspend fun pushPendingPersons()
    /**
     * Takes a concrete java.util.ArrayList rather than a List, so callers must build that type.
     */
    suspend fun insertPersons(persons: java.util.ArrayList<Person>)
}
