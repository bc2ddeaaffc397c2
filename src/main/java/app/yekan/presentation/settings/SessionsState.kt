/*
 * Immutable snapshot of the sessions screen: session list, loading flag, and error or success
 * message.
 */
package app.yekan.presentation.settings

import app.yekan.data.models.Session

data class SessionsState(
    val sessions: List<Session> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
)
