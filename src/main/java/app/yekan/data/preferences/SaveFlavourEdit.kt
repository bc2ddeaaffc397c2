package app.yekan.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.yekan.ui.theme.AppearanceFlavour

internal suspend fun saveFlavourEdit(preferences: MutablePreferences, flavour: AppearanceFlavour) {
    // Missing or unrecognised stored values count as SOLID, so going from unset to SOLID keeps the
    // accent, while unset to WARM clears it.
    val storedFlavour = when (preferences[UserPreferences.appearanceFlavour]) {
        "SOLID" -> AppearanceFlavour.SOLID
        "WARM" -> AppearanceFlavour.WARM
        else -> AppearanceFlavour.SOLID
    }
    preferences[UserPreferences.appearanceFlavour] = flavour.name
    // A custom accent belongs to the previous flavour, so drop it on change
    if (flavour != storedFlavour) {
        preferences.remove(UserPreferences.customAccentHex)
    }
}
