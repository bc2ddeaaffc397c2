/*
 * Holds the state of the person list screen: the persons and their search-filtered list, busy
 * flags for loading, creating, updating, deleting and importing, and contacts offered for import
 * with the keys selected. It also carries signals such as a success message, a scroll-to-top
 * request and favoriteAdded. The defaults describe a first load with empty lists.
 */
package app.yekan.presentation.persons

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Contact
import app.yekan.data.models.Person

import kotlin.collections.emptyList
import kotlin.collections.emptySet

/**
 * filteredPersons is a stored field that starts empty. It is not computed from persons and
 * searchQuery, so it must be set along with them.
 */
data class PersonUiState(
    val persons: List<Person> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null,
    val isCreating: Boolean = false,
    val isUpdating: Boolean = false,
    val isDeleting: Boolean = false,
    val successMessage: String? = null,
    val contacts: List<Contact> = emptyList(),
    val selectedContactKeys: Set<String> = emptySet(),
    val isLoadingContacts: Boolean = false,
    val isImporting: Boolean = false,
    val contactPermissionGranted: Boolean = false,
    val searchQuery: String = "",
    val filteredPersons: List<Person> = emptyList(),
    val activeAccount: AccountEntity? = null,
    // Tells the person list to scroll back to the top.
    val shouldScrollToTop: Boolean = false,
    val lastRefreshTime: Long = 0L,
    val favoriteAdded: Boolean = false
)
