/*
 * Turns the config list from ConfigRepository into four boolean feature flags, each a StateFlow.
 * Each flag maps the list through isEnabled with its own key and shares the result eagerly in the
 * application scope. Collection starts when the manager is built, and every flag reads false until
 * the first list arrives.
 */
package app.yekan.data.preferences

import app.yekan.data.models.Config
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.di.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@Singleton
class FeatureFlagManager @Inject constructor(
    configRepository: ConfigRepository,
    @ApplicationScope applicationScope: CoroutineScope
) {

    /**
     * This is the common source for every flag below, and each stateIn collects it on its own.
     */
    private val configs = configRepository.getAllConfigs()

    /**
     * Example: a list with value "TRUE" for this key yields true, and a list without the key
     * yields false.
     */
    val aiTransactionsEnabled: StateFlow<Boolean> =
        configs
            .map { it.isEnabled(CONFIG_AI_TRANSACTIONS_ENABLED) }
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    val billingEnabled: StateFlow<Boolean> =
        configs
            .map { it.isEnabled(CONFIG_BILLING_ENABLED) }
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    val developerToolsEnabled: StateFlow<Boolean> =
        configs
            .map { it.isEnabled(CONFIG_DEVELOPER_TOOLS_ENABLED) }
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    val testerModeEnabled: StateFlow<Boolean> =
        configs
            .map { it.isEnabled(CONFIG_TESTER_MODE_ENABLED) }
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    // True only when the first config with this key holds "true", ignoring case.
    private fun List<Config>.isEnabled(key: String): Boolean {
        // When no config has the key, the receiver is null, and Kotlin's nullable equals returns
        // false, so an absent flag stays off.
        return firstOrNull { it.key == key }?.value.equals("true", ignoreCase = true)
    }

    companion object {
        /**
         * Keys must equal Config.key exactly; only the value check ignores case.
         */
        private const val CONFIG_AI_TRANSACTIONS_ENABLED = "feature_ai_transactions_enabled"
        private const val CONFIG_BILLING_ENABLED = "feature_billing_enabled"
        private const val CONFIG_DEVELOPER_TOOLS_ENABLED = "feature_developer_tools_enabled"
        private const val CONFIG_TESTER_MODE_ENABLED = "tester_mode_enabled"
    }
}
