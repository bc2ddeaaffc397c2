package app.yekan.presentation.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.NotificationItem
import app.yekan.data.repository.NotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class NotificationsUiState(
    val notifications: List<NotificationItem> = emptyList(),
    val unreadCount: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null,
)

/** The in-app notifications from the server: the first page, the unread count, marking read. */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    /** Bumped by each load, and a mark reloads: a load's results that arrive after a newer load are stale. */
    private var generation = 0

    init {
        load()
    }

    fun load() {
        val load = ++generation
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            val page = notificationRepository.getNotifications(1, PAGE_SIZE)
            val count = notificationRepository.getUnreadCount()
            if (load != generation) return@launch
            page.onSuccess { p -> _uiState.update { it.copy(notifications = p.data, isLoading = false) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
            count.onSuccess { c -> _uiState.update { it.copy(unreadCount = c) } }
        }
    }

    fun markAsRead(item: NotificationItem) {
        if (item.isRead) return
        viewModelScope.launch {
            notificationRepository.markAsRead(item.id)
                .onSuccess {
                    load()
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            notifications = state.notifications.map { if (it.id == item.id) it.copy(isRead = true) else it },
                            unreadCount = (state.unreadCount - 1).coerceAtLeast(0),
                        )
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(error = e.message) } }
        }
    }

    fun markAllAsRead() {
        viewModelScope.launch {
            notificationRepository.markAllAsRead()
                .onSuccess {
                    load()
                    _uiState.update { state ->
                        state.copy(isLoading = false, notifications = state.notifications.map { it.copy(isRead = true) }, unreadCount = 0)
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(error = e.message) } }
        }
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
