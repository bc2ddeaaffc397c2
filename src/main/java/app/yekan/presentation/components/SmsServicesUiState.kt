package app.yekan.presentation.components

/**
 * Defaults give an idle screen with no services, no error and permission not granted.
 */
data class SmsServicesUiState(
    val smsServices: List<SMSService> = emptyList(),
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null,
    val hasPermission: Boolean = false
)
