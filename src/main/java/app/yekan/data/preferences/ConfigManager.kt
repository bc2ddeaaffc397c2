/*
 * Builds bank logo URL flows from server configs. Each lookup reads the "all"-platform config
 * list, picks one key's value, and substitutes an empty string when that value is absent. It then
 * appends the logo name and ".svg". Before collection begins, configs are refreshed from the
 * repository if they were never fetched for that platform.
 */
package app.yekan.data.preferences

import android.content.Context
import app.yekan.data.repository.statics.ConfigRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

@Singleton
class ConfigManager @Inject constructor(
   context: Context,
   private val repository: ConfigRepository
) {

    /** A bank's logo SVG under the configured root URL, in colour or plain. */
    fun getBankLogoColorUrl(logoName: String): Flow<String> =
        BankLogoColorUrlFlow(getConfigValueWithDefault(this, "bank_logo_color_url", ""), logoName)

    fun getBankLogoNoColorUrl(logoName: String): Flow<String> =
        BankLogoNoColorUrlFlow(getConfigValueWithDefault(this, "bank_logo_no_color_url", ""), logoName)

    companion object {
        private const val PLATFORM_ALL = "all"

        fun getConfigValueWithDefault(
            configManager: ConfigManager,
            key: String,
            defaultValue: String
        ): Flow<String> = DefaultValueFlow(
            ConfigValueFlow(configManager.repository.getAllConfigs(), key, PLATFORM_ALL)
                .onStart {
                    // Loads the configs from the server once if they were never fetched
                    if (configManager.repository.didFetchConfigs(PLATFORM_ALL).not()) {
                        // This runs in onStart, so the refresh finishes before the config list is
                        // collected, and every new collector repeats the check.
                        configManager.repository.refresh(PLATFORM_ALL)
                    }
                },
            defaultValue
        )
    }
}
