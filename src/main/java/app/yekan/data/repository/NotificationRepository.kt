/*
 * Wraps the notification endpoints of ApiService so that callers get a Result instead of an
 * exception. Each method runs inside runCatching, which turns a thrown call or a non-2xx status
 * into a failure whose message includes the HTTP code; otherwise it yields the body or Unit.
 */
package app.yekan.data.repository

import app.yekan.data.api.ApiService
import app.yekan.data.models.NotificationListResponse
import app.yekan.data.models.ReadNotificationRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationRepository @Inject constructor(private val apiService: ApiService) {

    /**
     * Passes page and limit to the API unchecked.
     */
    suspend fun getNotifications(
        page: Int,
        limit: Int
    ): Result<NotificationListResponse> = runCatching {
        val response = apiService.getNotifications(page = page, limit = limit)
        if (!response.isSuccessful) {
            error("Notifications request failed with HTTP ${response.code()}")
        }
        // A 2xx reply with no body still counts as a failure.
        response.body() ?: error("Notifications response was empty")
    }

    suspend fun getUnreadCount(): Result<Int> = runCatching {
        val response = apiService.getUnreadNotificationCount()
        if (!response.isSuccessful) {
            error("Unread notification count request failed with HTTP ${response.code()}")
        }
        // Unlike the list call, a 2xx reply with no body gives Result.success(0) rather than a
        // failure.
        response.body()?.unreadCount ?: 0
    }

    suspend fun markAllAsRead(): Result<Unit> = runCatching {
        val response = apiService.markAllNotificationsRead()
        if (!response.isSuccessful) {
            error("Marking all notifications as read failed with HTTP ${response.code()}")
        }
    }

    /**
     * Sends the id inside a ReadNotificationRequest body, and success returns only Unit.
     */
    suspend fun markAsRead(id: String): Result<Unit> = runCatching {
        val response = apiService.markNotificationRead(ReadNotificationRequest(id = id))
        if (!response.isSuccessful) {
            error("Marking notification as read failed with HTTP ${response.code()}")
        }
    }
}
