package app.yekan.data.repository

import androidx.fragment.app.k_2
import app.yekan.data.preferences.UserPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Centralized data clearing utility for DataStore preferences and the database
 */
@Singleton
class DataClearingRepository @Inject constructor(private val userPreferences: UserPreferences) {

    /**
     * Clear all DataStore preferences except the intro flag and app settings
     * (language, theme, font size, calendar, feature lock, vibration effects)
     */
    suspend fun clearSharedPreferences() {
        try {
            // Preserved values are read inside the transform, not before it, so a concurrent write
            // cannot slip between reading and clearing.
            // Use DataStore transform to atomically clear all preferences but restore specified ones
            userPreferences.dataStore.updateData { preferences ->
                // Save values we want to preserve/restore
                val savedIntroShown = preferences[UserPreferences.introShown]
                // Save settings that should be kept
                val savedLanguage = preferences[UserPreferences.language]
                val savedThemeMode = preferences[UserPreferences.themeMode]
                val savedColorTheme = preferences[UserPreferences.colorTheme]
                val savedFontSize = preferences[UserPreferences.fontSize]
                val savedCalendarTypePersian = preferences[UserPreferences.calendarTypePersian]
                val savedFeatureLockEnabled = preferences[UserPreferences.featureLockEnabled]
                val savedFeatureLockUseBiometric = preferences[UserPreferences.featureLockUseBiometric]
                val savedFeatureLockPin = preferences[UserPreferences.featureLockPin]
                val savedActiveVibrationEffects = preferences[UserPreferences.activeVibrationEffects]
                // Clear all data atomically
                val cleared = preferences.toMutablePreferences()
                // The cleared copy is returned from the transform, so every key not restored below
                // is dropped in the same write; a key added to preferences later is wiped unless
                // it is read above and restored here.
                cleared.clear()
                // Restore the saved values
                savedIntroShown?.let { cleared[UserPreferences.introShown] = it }
                savedLanguage?.let { cleared[UserPreferences.language] = it }
                savedThemeMode?.let { cleared[UserPreferences.themeMode] = it }
                savedColorTheme?.let { cleared[UserPreferences.colorTheme] = it }
                savedFontSize?.let { cleared[UserPreferences.fontSize] = it }
                savedCalendarTypePersian?.let { cleared[UserPreferences.calendarTypePersian] = it }
                savedFeatureLockEnabled?.let { cleared[UserPreferences.featureLockEnabled] = it }
                savedFeatureLockUseBiometric?.let { cleared[UserPreferences.featureLockUseBiometric] = it }
                // The PIN is kept together with the lock flags; restoring featureLockEnabled
                // without it would leave the lock on with no PIN.
                savedFeatureLockPin?.let { cleared[UserPreferences.featureLockPin] = it }
                savedActiveVibrationEffects?.let { cleared[UserPreferences.activeVibrationEffects] = it }
                cleared
            }
        } catch (e: Exception) {
            // The error is logged and then rethrown, so callers still see the failure and can stop
            // a wider clear.
            k_2.z("DataClearing: \u274c Error clearing DataStore preferences: ", e.message)
            throw e
        }
    }


    /**
     * Clear all stored data
     */
    suspend fun clearAllData() {
      
    }

    /**
     * Clear all data from the database
     */
    suspend fun clearDatabase() {
        try {
        } catch (e: Exception) {
            // Failures are rethrown after logging, the same as with the preferences clear.
            k_2.z("DataClearing: \u274c Error clearing database: ", e.message)
            throw e
        }
    }

    /**
     * Clear user-specific data
     */
    suspend fun clearUserData() {
      
    }
}
