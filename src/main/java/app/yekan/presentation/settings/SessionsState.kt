package app.yekan.presentation.settings

data class SessionsState(
    val sessions: List<Session>,
    val isLoading: Boolean,
    val error: String?,
    val successMessage: String?,
)
