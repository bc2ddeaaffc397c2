/*
 * Saves a language code as a FlowJob and signals the caller only after the save returns.
 */
package app.yekan.presentation.settings

import android.util.Log
import app.yekan.presentation.main.MainMiscAction

/** Save [languageCode] to preferences, then invoke [onSuccess]; errors are logged. */
internal class UpdateLanguageJob(
    private val viewModel: SettingsViewModel,
    private val languageCode: String,
    private val onSuccess: MainMiscAction,
) : FlowJob {
    override suspend fun run() {
        try {
            viewModel.userPreferences.saveLanguage(languageCode)
            // Reached only if saveLanguage returned without throwing; an exception thrown by
            // onSuccess itself is also caught and logged below.
            onSuccess()
        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Error updating language", e)
        }
    }
}
