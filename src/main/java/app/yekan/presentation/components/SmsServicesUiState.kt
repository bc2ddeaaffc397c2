/*
 * Holds the SMS services screen state.
 */
package app.yekan.presentation.components

import app.yekan.data.repository.SmsServiceInfo

/**
 * Every field has a default, so SmsServicesUiState() is an empty, idle state without permission.
 */
data class SmsServicesUiState(
    val smsServices: List<SmsServiceInfo> = emptyList(),
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null,
    val hasPermission: Boolean = false
)
