package app.yekan.presentation.developer

/**
 * A single preference entry listed in the developer screen.
 */
data class PreferenceItem(
    val key: String,
    val value: String,
    val type: String,
)
