/*
 * Switches the app language at runtime by setting the process default locale and rewriting the
 * locale in two resource configurations. Only the codes en, fa and ar are accepted; any other
 * value becomes fa. The passed context is updated first, then the injected application context.
 * Each update copies the current configuration, sets the locale by the API-appropriate route and
 * pushes the copy back with the deprecated updateConfiguration.
 */
package app.yekan.data.preferences

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import java.util.Locale

@Singleton
class LocaleManager @Inject constructor(
    @ApplicationContext private val context: Context,
    userPreferences: UserPreferences
) {
    fun applyLocale(context: Context, languageCode: String) {
        Log.d("LocaleManager", "Setting locale to: $languageCode")
        
        // Validate language code
        val validLanguageCode = when (languageCode) {
            "en", "fa", "ar" -> languageCode
            else -> {
                // Matching is exact, so "EN" or "en-US" also fall back to Persian.
                Log.w("LocaleManager", "Invalid language code: $languageCode, defaulting to Persian")
                "fa"
            }
        }
        
        // Update the default locale first
        val locale = Locale(validLanguageCode)
        // This changes the default for the whole process, so later formatting that does not pass a
        // locale uses the new language.
        Locale.setDefault(locale)
        
        Log.d("LocaleManager", "Updating resources for language: $validLanguageCode")
        
        // Update the base context configuration
        val baseContext = context
        // A copy is edited and then applied to the passed context's resources.
        val configuration = Configuration(baseContext.resources.configuration)
        
        // From API 24 setLocale also sets the configuration's locale list; older versions only
        // have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            // The new context is not returned or stored, so the passed context's resources are
            // also updated in place.
            val newContext = baseContext.createConfigurationContext(configuration)
            @Suppress("DEPRECATION")
            baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
            Log.d("LocaleManager", "Created new configuration context for API >= N")
        } else {
            @Suppress("DEPRECATION")
            configuration.locale = locale
            baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
            Log.d("LocaleManager", "Updated configuration for API < N")
        }
        
        // Also update the application context
        Locale.setDefault(locale)
        
        Log.d("LocaleManager", "Updating application resources for language: $validLanguageCode")
        // The parameter named context shadows the constructor property, so this.context is needed
        // to reach the application context rather than the one passed in.
        val appContext = this.context
        val appConfiguration = Configuration(appContext.resources.configuration)
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appConfiguration.setLocale(locale)
        } else {
            @Suppress("DEPRECATION")
            appConfiguration.locale = locale
        }
        
        // Only this second update is guarded: an exception here is logged and the method still
        // returns normally. An exception from the earlier update of the passed context reaches the
        // caller instead.
        try {
            appContext.resources.updateConfiguration(appConfiguration, appContext.resources.displayMetrics)
            Log.d("LocaleManager", "Application resources updated successfully")
        } catch (e: Exception) {
            Log.e("LocaleManager", "Failed to update application resources", e)
        }
        
        Log.d("LocaleManager", "Locale set successfully to: $validLanguageCode")
    }

    companion object
}
