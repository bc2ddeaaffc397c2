/*
 * Turns the HTTP log DAO's observed rows into screen state and deletes all logs on request within
 * the view model scope.
 */
package app.yekan.presentation.developer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.dao.HttpLogDao
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HttpLogViewModel @Inject constructor(private val httpLogDao: HttpLogDao) : ViewModel() {
    /**
     * The DAO flow stays collected until five seconds after the last subscriber leaves, and it
     * starts as an empty list.
     */
    val logs = httpLogDao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun clearLogs() {
        viewModelScope.launch { httpLogDao.clear() }
    }
}
