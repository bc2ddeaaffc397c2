/*
 * Gathers every stored setting the app keeps and exposes it as read-only text sections for a
 * developer screen. One private loader reads two DataStores, three SharedPreferences files, the
 * locally cached server configs and a JSON file in internal storage. It converts each entry into a
 * PreferenceItem, sorts the items by key and publishes the whole map at once through preferences.
 * The loading flag brackets each run. Loads start from init and from reloadFromServer and run
 * concurrently if triggered together, so the last one to finish wins.
 */
package app.yekan.presentation.developer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.preferences.updateDataStore
import app.yekan.data.preferences.userDataStore
import app.yekan.data.repository.statics.ConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Needs the application Context rather than an Activity, because the loads outlive configuration
 * changes inside viewModelScope.
 */
@HiltViewModel
class DeveloperViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val configRepository: ConfigRepository
) : ViewModel() {
    
    /**
     * Keys are localized section titles, so the same section gets a different key under another
     * locale.
     */
    private val _preferences = MutableStateFlow<Map<String, List<PreferenceItem>>>(emptyMap())
    val preferences: StateFlow<Map<String, List<PreferenceItem>>> = _preferences
    
    /**
     * Set true at the start of every load and reset in finally, so it clears even when a load
     * fails.
     */
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    
    init {
        viewModelScope.launch {
            loadAllPreferences()
        }
    }

    /** Reloads after refreshing the server configs. */
    fun reloadFromServer() {
        // Runs a full load with a network refresh first. It does not cancel a load that is already
        // running.
        viewModelScope.launch { loadAllPreferences(syncFromServer = true) }
    }
    
    /**
     * Builds a fresh map each time instead of patching the old one. A collector therefore never
     * sees a half-filled set of sections.
     */
    private suspend fun loadAllPreferences(syncFromServer: Boolean = false) {
        _loading.value = true
        try {
            // Sync from server if requested
            if (syncFromServer) {
                // If the refresh throws, the outer catch skips everything below, and the
                // previously published map stays as it was.
                configRepository.refresh("all")
            }
            
            // mutableMapOf keeps insertion order, so sections appear in the order they are added
            // below.
            val allPrefs = mutableMapOf<String, List<PreferenceItem>>()
            
            // Load DataStore Preferences (user preferences)
            val dataStorePrefs = context.userDataStore.data.first()
            // first() takes a single snapshot instead of observing. Both DataStore sections are
            // always added, even when empty, unlike the SharedPreferences sections.
            allPrefs[context.getString(app.yekan.shared.R.string.datastore_newsdatastore)] = dataStorePrefs.asMap().map { (key, value) ->
                PreferenceItem(
                    key = key.name,
                    value = formatPreferenceValue(key.name, value),
                    type = value?.javaClass?.simpleName ?: "Unknown"
                )
            }.sortedBy { it.key }
            
            // Load DataStore Preferences (updateDataStore)
            val updateDataStorePrefs = context.updateDataStore.data.first()
            allPrefs[context.getString(app.yekan.shared.R.string.datastore_updatedatastore)] = updateDataStorePrefs.asMap().map { (key, value) ->
                PreferenceItem(
                    key = key.name,
                    value = formatPreferenceValue(key.name, value),
                    type = value?.javaClass?.simpleName ?: "Unknown"
                )
            }.sortedBy { it.key }
            
            // Load SharedPreferences (sms_parser_config_prefs)
            val smsParserPrefs = context.getSharedPreferences("sms_parser_config_prefs", 0)
            val smsParserMap = smsParserPrefs.all
            // Skipping an empty file keeps the section out of the map entirely, rather than
            // showing a header with no rows.
            if (smsParserMap.isNotEmpty()) {
                allPrefs[context.getString(app.yekan.shared.R.string.settings_developer_prefs_sms_parser_essentials)] = smsParserMap.map { (key, value) ->
                    PreferenceItem(
                        key = key,
                        value = formatPreferenceValue(key, value),
                        type = value?.javaClass?.simpleName ?: "Unknown"
                    )
                }.sortedBy { it.key }
            }
            
            // Load SharedPreferences (yekan_language)
            val langPrefs = context.getSharedPreferences("yekan_language", 0)
            val langMap = langPrefs.all
            if (langMap.isNotEmpty()) {
                allPrefs[context.getString(app.yekan.shared.R.string.settings_developer_prefs_language)] = langMap.map { (key, value) ->
                    PreferenceItem(
                        key = key,
                        value = formatPreferenceValue(key, value),
                        type = value?.javaClass?.simpleName ?: "Unknown"
                    )
                }.sortedBy { it.key }
            }
            
            // Load SharedPreferences (app preferences)
            val appPrefs = context.getSharedPreferences("${context.packageName}_preferences", 0)
            // This name matches the default SharedPreferences file that AndroidX PreferenceManager
            // uses.
            val appMap = appPrefs.all
            if (appMap.isNotEmpty()) {
                allPrefs[context.getString(app.yekan.shared.R.string.settings_developer_prefs_app)] = appMap.map { (key, value) ->
                    PreferenceItem(
                        key = key,
                        value = formatPreferenceValue(key, value),
                        type = value?.javaClass?.simpleName ?: "Unknown"
                    )
                }.sortedBy { it.key }
            }
            
            // Load Server Configs (from local database)
            val serverConfigs = configRepository.getAllConfigs().first()
            // Appending the platform keeps entries apart that share a key across platforms. For
            // example "limit (android)" and "limit (ios)" stay as separate rows.
            if (serverConfigs.isNotEmpty()) {
                allPrefs[context.getString(app.yekan.shared.R.string.settings_developer_prefs_server_configs)] = serverConfigs.map { config ->
                    PreferenceItem(
                        key = "${config.key} (${config.platform})",
                        value = config.value,
                        type = "Config"
                    )
                }.sortedBy { it.key }
            }
            
            // Load SMS Parser Config file info and JSON content
            try {
                // This inner try isolates file errors. A read failure only drops this section,
                // while the other sections are still published.
                val configFile = File(context.filesDir, "sms_parser_config.json")
                if (configFile.exists()) {
                    // Read JSON content
                    var jsonContent = configFile.readText()
                    // Try to format as JSON (both objects and arrays)
                    try {
                        // The text is tried first as an object and then as an array. Text that is
                        // neither stays unchanged rather than failing the section.
                        val jsonObj = JSONObject(jsonContent)
                        jsonContent = jsonObj.toString(2) // Pretty print with 2 spaces
                    } catch (e: Exception) {
                        // If not a valid JSON object, try as array
                        try {
                            val jsonArray = org.json.JSONArray(jsonContent)
                            jsonContent = jsonArray.toString(2)
                        } catch (e2: Exception) {
                            // Not valid JSON, use as-is
                        }
                    }
                    
                    allPrefs[context.getString(app.yekan.shared.R.string.settings_developer_prefs_sms_parser_config)] = listOf(
                        PreferenceItem(context.getString(app.yekan.shared.R.string.settings_developer_prefs_config_path), configFile.absolutePath, "Path"),
                        PreferenceItem(context.getString(app.yekan.shared.R.string.settings_developer_prefs_config_size), "${configFile.length()} bytes (${String.format("%.2f", configFile.length() / 1024.0)} KB)", "Size"),
                        PreferenceItem(context.getString(app.yekan.shared.R.string.settings_developer_prefs_config_timestamp), formatTimestamp(configFile.lastModified()), "Timestamp"),
                        PreferenceItem(context.getString(app.yekan.shared.R.string.settings_developer_prefs_config_content), jsonContent, "JSON")
                    )
                }
            } catch (e: Exception) {
                // Ignore file read errors
            }
            
            // This is the single publish point, reached only if nothing above threw outside the
            // inner file try.
            _preferences.value = allPrefs
            
        } catch (e: Exception) {
            // The exception is only logged, and the earlier map remains visible.
            e.printStackTrace()
        } finally {
            _loading.value = false
        }
    }
    
    /**
     * Returns "null" for missing values. Only Long values can be shown as dates; every other type
     * uses toString.
     */
    private fun formatPreferenceValue(key: String, value: Any?): String {
        if (value == null) return "null"
        
        // Check if it's a timestamp (Long value that could be a date/time)
        if (value is Long) {
            // Check if key contains timestamp-related keywords
            val isTimestampKey = key.contains("timestamp", ignoreCase = true) ||
                    key.contains("time", ignoreCase = true) ||
                    key.contains("date", ignoreCase = true) ||
                    value > 1000000000000L // Large values are treated as millisecond timestamps
            
            // Any Long whose key contains "time" or "date" is treated as a timestamp, so
            // "timestamp" matches through "time" too. A Long above 10^12 is also treated as one
            // whatever its key. So key "count" with value 5 stays "5", while key "installed" with
            // 1700000000000 is shown as a date.
            if (isTimestampKey) {
                return formatTimestamp(value)
            }
        }
        
        return value.toString()
    }
    
    /**
     * Returns the date in the device's default time zone and locale, followed by the raw
     * millisecond value in parentheses. If formatting throws, it falls back to the bare number.
     */
    private fun formatTimestamp(timestamp: Long): String {
        return try {
            val date = Date(timestamp)
            // A new SimpleDateFormat is built per call, so no instance of this non-thread-safe
            // class is shared.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val formatted = dateFormat.format(date)
            "$formatted ($timestamp)"
        } catch (e: Exception) {
            "${timestamp}"
        }
    }

}
