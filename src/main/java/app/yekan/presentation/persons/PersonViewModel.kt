/*
 * Holds the state of a persons screen tied to the active account and sends every person change
 * through the person repository. The init block watches the account list. Each new account resets
 * the state and restarts one collector over person summaries, which fills both the full list and
 * the filtered list. Create, update, delete, favorite and truncate each launch a coroutine that
 * sets a busy flag, calls the repository and ends with an error or a success message; the list
 * itself changes only when the collector receives a new value. Device contacts are loaded,
 * filtered against stored mobile numbers, picked by "phone:id" keys and inserted in one batch.
 */
package app.yekan.presentation.persons

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.IPersonRepository
import app.yekan.utils.ContactManager
import app.yekan.utils.YekanLogger
import app.yekan.utils.toEnglishDigitsFromPersian
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt supplies both repositories and the application context; the context is used only to read
 * string resources and to pass to ContactManager.
 */
@HiltViewModel
class PersonViewModel @Inject constructor(
    private val personRepository: IPersonRepository,
    private val accountRepository: IAccountRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Starts as a default PersonUiState and is replaced as soon as the account flow first emits.
     * Most writes copy the current value, so each one keeps the fields it does not name.
     */
    private val mutableUiState = MutableStateFlow(PersonUiState())
    val uiState = mutableUiState

    /**
     * Holds the only running collector over person summaries. It is kept so that a new account
     * cancels the old collector before starting another, which stops two collectors writing lists
     * into the same state.
     */
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            // Every emission replaces the whole state with a new PersonUiState, so persons, the
            // search query, selection and messages are dropped each time the account changes (not
            // when a write to the accounts table hands the same account again).
            // The list is read at index 0, so each emission must hold at least one account.
            combine(accountRepository.observeAccounts().distinctUntilChanged()) { accounts ->
                PersonUiState(isLoading = true, activeAccount = accounts[0])
            }.collect { state ->
                mutableUiState.value = state
                // The person collector is restarted only when an active account is set.
                if (state.activeAccount != null) {
                    // Cancel before relaunching, so the earlier account's collector stops writing
                    // persons.
                    loadJob?.cancel()
                    loadJob = viewModelScope.launch {
                        // Clears any error left over from the previous run and marks the list as
                        // loading until the first value arrives.
                        mutableUiState.value = mutableUiState.value.copy(isLoading = true, error = null)
                        // This collect stays active until loadJob is cancelled or the flow ends,
                        // so later repository changes keep flowing into the state.
                        personRepository.observePersonSummaries()
                            .catch { error ->
                                YekanLogger.logError("UI-Person: ❌ Error in getPersons flow: ${error.message}")
                                // After catch handles an error the flow completes, so no further
                                // lists arrive until the account changes and a new job starts.
                                mutableUiState.value = mutableUiState.value.copy(
                                    isLoading = false,
                                    error = error.message ?: "Unknown error occurred"
                                )
                            }
                            .collect { persons ->
                                YekanLogger.logDebug("UI-Person: 📊 Received ${persons.size} persons from repository")
                                if (persons.isNotEmpty()) {
                                    YekanLogger.logInfo("UI-Person: 📝 Persons: ${persons.joinToString(", ") { it.full_name }}")
                                }

                                // The new list is stored before filtering, so updateSearchQuery
                                // below filters this list and not the previous one.
                                mutableUiState.value = mutableUiState.value.copy(
                                    persons = persons,
                                    isLoading = false,
                                    error = null
                                )

                                // With a search active, the query is applied again to the new list,
                                // so a change (a favourite, an edit, a delete) shows in the results.
                                if (mutableUiState.value.searchQuery.isBlank() == true) {
                                    mutableUiState.value = mutableUiState.value.copy(filteredPersons = persons)
                                } else {
                                    // updateSearchQuery launches its own coroutine and reads
                                    // persons from the state when it runs.
                                    updateSearchQuery(mutableUiState.value.searchQuery)
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Rejects a name already held by a loaded person. Both names pass through
     * toEnglishDigitsFromPersian, and the comparison ignores case and trimming, so " Sara "
     * matches a stored "sara". Null fields are sent as empty strings.
     */
    fun createPerson(
        full_name: String,
        mobileNumber: String?,
        phoneNumber: String?,
        email: String?,
        address: String?,
        note: String?
    ) {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isCreating = true)

            val trimmedName = full_name.trim()
            // Only the list already delivered by the collector is searched, so persons not yet
            // received are not seen by this check.
            val existingPerson = mutableUiState.value.persons.find {
                it.full_name.toEnglishDigitsFromPersian().trim().equals(trimmedName.toEnglishDigitsFromPersian(), ignoreCase = true)
            }

            if (existingPerson != null) {
                mutableUiState.value = mutableUiState.value.copy(
                    error = context.getString(R.string.person_name_exists, trimmedName),
                    isCreating = false
                )
                YekanLogger.logError("UI-Person: ⚠️ Attempted to create duplicate person: '$trimmedName'")
                return@launch
            }

            // Success does not add the person to the list; it appears only when
            // observePersonSummaries emits again.
            personRepository.createPerson(
                trimmedName,
                mobileNumber.orEmpty(),
                phoneNumber.orEmpty(),
                email.orEmpty(),
                address.orEmpty(),
                note.orEmpty()
            ).onSuccess { person ->
                mutableUiState.value = mutableUiState.value.copy(
                    error = null,
                    isCreating = false,
                    successMessage = context.getString(R.string.success_person_created)
                )
                YekanLogger.logDebug("UI-Person: ✅ Person created successfully: ${person.full_name}")
            }.onFailure { e ->
                mutableUiState.value = mutableUiState.value.copy(error = e.message ?: "Failed to create person", isCreating = false)
                YekanLogger.logError("UI-Person: ❌ Failed to create person: ${e.message}")
            }
        }
    }

    /**
     * Uses isDeleting, which truncatePersons also sets. On success, the collector removes the
     * person from the list.
     */
    fun deletePerson(personId: String) {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isDeleting = true)
            personRepository.deletePerson(personId).onSuccess {
                mutableUiState.value = mutableUiState.value.copy(
                    error = null,
                    isDeleting = false,
                    successMessage = context.getString(R.string.success_person_deleted)
                )
            }.onFailure { e ->
                mutableUiState.value = mutableUiState.value.copy(error = e.message ?: "Failed to delete person", isDeleting = false)
                YekanLogger.logError("UI-Person: ❌ Failed to delete person: ${e.message}")
            }
        }
    }

    /**
     * Renaming to a name held by another person fails, while keeping one's own name passes because
     * matching ids are skipped. For example, "Sara" is rejected if a different person is stored as
     * "SARA". Unlike createPerson, this check does not convert digits.
     */
    fun updatePerson(
        personId: String,
        fullName: String,
        mobileNumber: String?,
        phoneNumber: String?,
        email: String?,
        address: String?,
        note: String?
    ) {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isUpdating = true)

            // Check for duplicate names (excluding the current person being updated)
            val trimmedName = fullName.trim()
            val duplicatePerson = mutableUiState.value.persons.find {
                it.id != personId && it.full_name.trim().equals(trimmedName, ignoreCase = true)
            }

            if (duplicatePerson != null) {
                mutableUiState.value = mutableUiState.value.copy(
                    error = context.getString(R.string.person_name_exists, trimmedName),
                    isUpdating = false
                )
                YekanLogger.logError("UI-Person: ⚠️ Attempted to update person to duplicate name: '$trimmedName'")
                return@launch
            }

            // On success the list is not edited here; the collector carries the new values.
            personRepository.updatePerson(
                personId,
                trimmedName,
                mobileNumber.orEmpty(),
                phoneNumber.orEmpty(),
                email.orEmpty(),
                address.orEmpty(),
                note.orEmpty()
            ).onSuccess { person ->
                mutableUiState.value = mutableUiState.value.copy(
                    error = null,
                    isUpdating = false,
                    successMessage = context.getString(R.string.success_person_updated)
                )
                YekanLogger.logDebug("UI-Person: ✅ Person updated successfully: ${person.full_name}")
            }.onFailure { e ->
                mutableUiState.value = mutableUiState.value.copy(error = e.message ?: "Failed to update person", isUpdating = false)
                YekanLogger.logError("UI-Person: ❌ Failed to update person: ${e.message}")
            }
        }
    }

    /**
     * Sets no busy flag and no success message. The new favorite state reaches the screen only
     * through the collector, which also reapplies an active search.
     */
    fun toggleFavorite(personId: String) {
        viewModelScope.launch {
            personRepository.toggleFavorite(personId).onSuccess {
                YekanLogger.logDebug("UI-Person: ✅ Person favorite status toggled successfully : $personId")
            }.onFailure { e ->
                mutableUiState.value = mutableUiState.value.copy(error = e.message ?: "Failed to toggle favorite")
                YekanLogger.logError("UI-Person: ❌ Failed to toggle favorite: ${e.message}")
            }
        }
    }

    /**
     * Only stamps lastRefreshTime; no repository call is made.
     */
    fun refreshPersons() {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(lastRefreshTime = System.currentTimeMillis())
        }
    }

    /**
     * Sets contactPermissionGranted only when loading succeeds. Any exception, whether from
     * reading contacts or from the repository, ends in an error message and clears the loading
     * flag.
     */
    fun loadDeviceContacts() {
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isLoadingContacts = true)
            try {
                val deviceContacts = ContactManager.getAllContacts(context)
                // first() takes a single snapshot of the stored persons instead of collecting
                // changes.
                val existingPersons = personRepository.observePersonSummaries().first()

                // Persons without a mobile number add nothing. Contacts are then dropped only when
                // their phone_number equals a stored mobile_number exactly as a string.
                val existingPhoneNumbers = existingPersons.mapNotNull { it.mobile_number }.toSet()
                val newContacts = deviceContacts.filter { contact ->
                    !existingPhoneNumbers.contains(contact.phone_number)
                }

                // The selection is emptied because keys chosen from an earlier contact list may
                // not match the new one.
                mutableUiState.value = mutableUiState.value.copy(
                    contacts = newContacts,
                    selectedContactKeys = emptySet(),
                    contactPermissionGranted = true,
                    isLoadingContacts = false
                )
                YekanLogger.logDebug("UI-Person: 📱 Loaded ${newContacts.size} new contacts (excluding existing ones)")
            } catch (e: Exception) {
                mutableUiState.value = mutableUiState.value.copy(
                    error = "Failed to load contacts: ${e.message}",
                    isLoadingContacts = false
                )
                YekanLogger.logError("UI-Person: ❌ Failed to load contacts: ${e.message}")
            }
        }
    }

    /**
     * A contact is imported only if its key, built as phone_number, a colon, then id, is in the
     * selection. A contact with phone "0912" and id "7" needs the key "0912:7".
     */
    fun importSelectedContacts() {
        viewModelScope.launch {
            val selectedContactKeys = mutableUiState.value.selectedContactKeys
            val contactsToImport = mutableUiState.value.contacts.filter { contact ->
                selectedContactKeys.contains("${contact.phone_number}:${contact.id}")
            }

            // An empty selection reports an error and returns before isImporting is set.
            if (contactsToImport.isEmpty()) {
                mutableUiState.value = mutableUiState.value.copy(error = "No contacts selected")
                return@launch
            }

            mutableUiState.value = mutableUiState.value.copy(error = null, isImporting = true)
            // On success the contacts list is left as it is, so imported contacts stay listed
            // until loadDeviceContacts runs again; only the selection is cleared.
            personRepository.insertPersons(ArrayList(contactsToImport)).onSuccess { importedPersons ->
                mutableUiState.value = mutableUiState.value.copy(
                    successMessage = context.getString(R.string.success_contacts_imported, importedPersons.size),
                    selectedContactKeys = emptySet(),
                    isImporting = false
                )
                YekanLogger.logDebug("UI-Person: ✅ Successfully imported ${importedPersons.size} contacts as persons")
            }.onFailure { e ->
                mutableUiState.value = mutableUiState.value.copy(error = e.message ?: "Failed to import contacts", isImporting = false)
                YekanLogger.logError("UI-Person: ❌ Failed to import contacts: ${e.message}")
            }
        }
    }

    /**
     * Runs synchronously and flips one key in or out of the selection. Only keys in the "phone:id"
     * form can ever match a contact on import.
     */
    fun toggleSelection(selectionKey: String) {
        val currentSelection = mutableUiState.value.selectedContactKeys.toMutableSet()
        if (currentSelection.contains(selectionKey)) {
            currentSelection.remove(selectionKey)
        } else {
            currentSelection.add(selectionKey)
        }
        mutableUiState.value = mutableUiState.value.copy(selectedContactKeys = currentSelection)
    }

    fun selectAllContacts() {
        // Keys use the same "phone:id" form that importSelectedContacts matches against
        val allKeys = mutableUiState.value.contacts.map { "${it.phone_number}:${it.id}" }.toSet()
        mutableUiState.value = mutableUiState.value.copy(selectedContactKeys = allKeys)
    }

    fun clearSelection() {
        mutableUiState.value = mutableUiState.value.copy(selectedContactKeys = setOf())
    }

    /**
     * The query is stored at once, and the filtering runs in a launched coroutine. A person
     * matches if the query is a substring, ignoring case, of the name, mobile number, phone number
     * or email. Null fields never match.
     */
    fun updateSearchQuery(query: String) {
        mutableUiState.value = mutableUiState.value.copy(searchQuery = query)

        viewModelScope.launch {
            // A blank query shows the full list.
            val filtered = if (query.isBlank()) {
                mutableUiState.value.persons
            } else {
                try {
                    mutableUiState.value.persons.filter {
                        it.full_name.contains(query, ignoreCase = true) ||
                                it.mobile_number?.contains(query, ignoreCase = true) == true ||
                                it.phone_number?.contains(query, ignoreCase = true) == true ||
                                it.email?.contains(query, ignoreCase = true) == true
                    }
                } catch (e: Exception) {
                    YekanLogger.logError("UI-Person: ❌ Failed to search persons: ${e.message}")
                    // If filtering throws, the search shows no results instead of the previous
                    // ones.
                    emptyList()
                }
            }
            mutableUiState.value = mutableUiState.value.copy(filteredPersons = filtered)
        }
    }

    fun clearSearch() {
        // Runs synchronously, restoring the full list without waiting for a coroutine.
        mutableUiState.value = mutableUiState.value.copy(searchQuery = "", filteredPersons = mutableUiState.value.persons)
    }

    /**
     * Clears only the contact import state; persons, the search, messages and the other busy flags
     * are left as they are.
     */
    fun resetState() {
        mutableUiState.value = mutableUiState.value.copy(
            contacts = emptyList(),
            selectedContactKeys = setOf(),
            contactPermissionGranted = false,
            isImporting = false
        )
    }

    /**
     * Clears both messages together, so the screen can call this after showing either one.
     */
    fun clearMessages() {
        mutableUiState.value = mutableUiState.value.copy(error = null, successMessage = null)
    }

    /**
     * Truncates the persons through the repository.
     */
    fun truncatePersons() {
        // Shares isDeleting with deletePerson. On success the collector receives the empty list,
        // and the success text is a fixed literal rather than a string resource.
        viewModelScope.launch {
            mutableUiState.value = mutableUiState.value.copy(error = null, isDeleting = true)
            personRepository.truncatePersons().onSuccess {
                mutableUiState.value = mutableUiState.value.copy(
                    error = null,
                    isDeleting = false,
                    successMessage = "All persons truncated successfully"
                )
            }.onFailure { e ->
                mutableUiState.value = mutableUiState.value.copy(
                    error = e.message ?: "Failed to truncate persons",
                    isDeleting = false
                )
            }
        }
    }

}
