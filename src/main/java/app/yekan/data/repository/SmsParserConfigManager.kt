package app.yekan.data.repository

import android.content.Context
import android.content.SharedPreferences
import app.yekan.R
import app.yekan.data.models.SmsParserConfigData
import app.yekan.data.models.SmsPattern
import app.yekan.data.remote.api.ConfigApiService
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import com.ixdara.smsparser.SimplePattern
import com.ixdara.smsparser.SmsParserConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * SMS Parser Configuration Manager
 *
 * Provides access to SMS parser configuration loaded from:
 * 1. Server, via refresh(), when its version differs from the saved one
 * 2. Local storage (if previously fetched from the server)
 * 3. Asset file (bundled with app)
 * 4. The parser library's default configuration
 */
@Singleton
class SmsParserConfigManager @Inject constructor(
    private val configApiService: ConfigApiService,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context
) {

    internal val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Get SMS parser configuration
     * Tries: local storage → asset file → default (cache only, doesn't fetch from server)
     *
     * Server sync happens via refresh() method.
     */
    fun getConfig(): SmsParserConfig {
        // Try local storage first (cached version)
        val localConfig = loadFromInternalStorage()
        // A file that exists but fails to parse yields null here, so the asset copy is used
        // instead of failing.
        if (localConfig != null) {
            return localConfig
        }

        // Try asset file
        return loadFromAssets() ?: com.ixdara.smsparser.SmsParserConfigManager.loadConfig()
    }

    /**
     * Refresh SMS parser configuration from server.
     * Fetches only when the given server version differs from the saved one;
     * otherwise the cached configuration is returned.
     */
    suspend fun refresh(currentVersion: String): Result<SmsParserConfig> {
        // The local copy shadows the property without changing it; both refer to the same
        // SharedPreferences.

        return try {
            // Check network connectivity
            if (!networkMonitor.isOnline) {
                // Offline is reported as a failure even though getConfig() would still serve the
                // cached or bundled config; callers decide whether to fall back.
                return Result.failure(Exception(context.getString(R.string.sms_parser_error_offline_using_cache)))
            }

            // Get current saved version
            val savedVersion = prefs.getString(KEY_CURRENT_VERSION, "1") ?: "1"

            // Same version as the server: use the cached config without fetching
            if (savedVersion == currentVersion) {
                YekanLogger.logInfo("SMS Parser Config: Version $savedVersion is up to date")
                // Equal versions return whatever getConfig() resolves, which may be the asset or
                // library default if nothing was ever saved.
                return Result.success(getConfig())
            }

            // Fetch config from server
            YekanLogger.logInfo("SMS Parser Config: Server version ($currentVersion) differs from current ($savedVersion), fetching update")
            // The request sends the saved version, not the target one, so the server can judge
            // what the client currently holds.
            val response = configApiService.getSmsParserConfig(savedVersion)

            if (response.isSuccessful) {
                val body = response.body()

                when {
                    // upToDate is checked before config, so a body carrying both returns the
                    // cached config and ignores the new one.
                    body?.upToDate == true -> {
                        // Server says we're up to date
                        Result.success(getConfig())
                    }
                    body?.config != null -> {
                        // Save and use new config
                        val newConfig = body.config.toSmsParserConfig()
                        // The version stored is the caller's currentVersion, not
                        // newConfig.version; later comparisons in refresh() use this stored value.
                        saveConfigLocally(newConfig, currentVersion)
                        Result.success(newConfig)
                    }
                    else -> {
                        // A successful HTTP status with a null body, or a body with neither flag
                        // nor config, lands here.
                        YekanLogger.logError("Invalid SMS parser config response from server: $body")
                        Result.failure(Exception(context.getString(R.string.sms_parser_error_fetching)))
                    }
                }
            } else {
                YekanLogger.logError("Failed to fetch SMS parser config: ${response.code()}")
                Result.failure(Exception(context.getString(R.string.sms_parser_error_fetching)))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException extend IOException, so they must be
            // caught before the IOException branch or their specific messages would never be used.
            Result.failure(Exception(context.getString(R.string.sms_parser_error_offline_using_cache)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.sms_parser_error_timeout)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.sms_parser_error_offline_using_cache)))
        } catch (e: Exception) {
            val errorMessage = e.message ?: context.getString(R.string.sms_parser_error_fetching)
            // This catch-all also covers parse or conversion errors from toSmsParserConfig(), so
            // refresh() never throws these.
            Result.failure(Exception("Failed to load SMS parser config: $errorMessage"))
        }
    }

    /**
     * Convert SmsParserConfigData (from Retrofit) to SmsParserConfig (for runtime use)
     */
    private fun SmsParserConfigData.toSmsParserConfig(): SmsParserConfig {
        return SmsParserConfig(
            version = this.version,
            amountPatterns = this.amountPatterns.map { it.toSimplePattern() },
            incomePatterns = this.incomePatterns.map { it.toSimplePattern() },
            expensePatterns = this.expensePatterns.map { it.toSimplePattern() },
            timestampPatterns = this.timestampPatterns.map { it.toSimplePattern() },
            invalidKeywords = this.invalidKeywords
        )
    }

    /**
     * Convert a server pattern to the parser's pattern type
     */
    private fun SmsPattern.toSimplePattern(): SimplePattern {
        // Arguments are positional; their order must match SimplePattern's constructor or fields
        // will be swapped silently.
        return SimplePattern(regex, description, priority, enabled, formatType, groups)
    }

    /**
     * Try to load from internal storage (previously saved from server)
     */
    private fun loadFromInternalStorage(): SmsParserConfig? {
        return try {
            // Same file name that saveConfigLocally() writes; renaming one without the other hides
            // saved configs.
            val configFile = File(context.filesDir, "sms_parser_config.json")
            if (configFile.exists()) {
                val json = configFile.readText()
                com.ixdara.smsparser.SmsParserConfigManager.parseConfig(json)
            } else null
        } catch (e: Exception) {
            YekanLogger.logError("Failed to load config from internal storage: ${e.message}")
            null
        }
    }
    
    /**
     * Load from bundled asset file
     */
    private fun loadFromAssets(): SmsParserConfig? {
        return try {
            context.assets.open("sms_parser_config.json").use { inputStream ->
                val json = inputStream.bufferedReader().use { it.readText() }
                com.ixdara.smsparser.SmsParserConfigManager.parseConfig(json)
            }
        } catch (e: Exception) {
            // Missing or malformed assets fall through silently to the library default.
            null
        }
    }
    
    /**
     * Save config to internal storage and remember its version
     */
    private fun saveConfigLocally(config: SmsParserConfig, version: String) {
        try {
            val configFile = File(context.filesDir, "sms_parser_config.json")
            val json = com.ixdara.smsparser.SmsParserConfigManager.gson.toJson(config)
            // The file is written before the version is saved, so a write failure skips the
            // version update and the next refresh fetches again.
            configFile.writeText(json)
            // apply() persists asynchronously; a crash right after can keep the file but lose the
            // version, causing one extra fetch.
            prefs.edit().putString(KEY_CURRENT_VERSION, version).apply()
            YekanLogger.logInfo("SMS parser config saved locally with version: $version")
        } catch (e: Exception) {
            YekanLogger.logError("Failed to save config locally: ${e.message}")
        }
    }
    
    companion object {
        private const val PREFS_NAME = "sms_parser_config_prefs"
        private const val KEY_CURRENT_VERSION = "current_version"
    }
}
