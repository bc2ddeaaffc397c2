package app.yekan.data.repository

/**
 * Holds only the sender identifier of an SMS service.
 */
data class SmsServiceInfo(
    val senderId: String
)
