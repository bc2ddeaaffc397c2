/*
 * Holds the DAO's unsynced sync events as a StateFlow that starts empty and stops collecting five
 * seconds after its last subscriber goes away.
 */
package app.yekan.presentation.developer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.dao.SyncEventDao
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PendingSyncEventsViewModel @Inject constructor(
    syncEventDao: SyncEventDao,
) : ViewModel() {
    val unsyncedEvents = syncEventDao.observeUnsyncedEvents()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
