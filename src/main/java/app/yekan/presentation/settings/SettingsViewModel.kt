package app.yekan.presentation.settings

import androidx.biometric.BiometricManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Account
import app.yekan.data.models.LocalUserSession
import app.yekan.data.models.User
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.AccountRepository
import app.yekan.data.repository.AuthRepository
import app.yekan.data.repository.SecurityRepository
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The state flow is supplied from outside and written only by the collector in init; readers see
 * the combined settings snapshot.
 */
class SettingsViewModel(
    private val userPreferences: UserPreferences,
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
    private val securityRepository: SecurityRepository,
    private val mutableUiState: MutableStateFlow<SettingsUiState>,
) : ViewModel() {

    init {
        // Collection is tied to viewModelScope, so it stops when the view model is cleared and
        // restarts only on a new instance.
        viewModelScope.launch {
            // The list-based combine hands the lambda an untyped array in list order, so each cast
            // below depends on that position; inserting, removing or reordering a flow shifts
            // every later index. Nothing is emitted until all thirteen flows have produced a
            // value.
            combine(
                listOf(
                    userPreferences.themeMode,
                    userPreferences.getLanguage(),
                    userPreferences.colorTheme,
                    userPreferences.fontSize,
                    userPreferences.isPersianCalendar,
                    authRepository.userPreferences.getUser(),
                    userPreferences.localUserSessions,
                    userPreferences.activeUserId,
                    accountRepository.observeActiveAccount(),
                    securityRepository.userPreferences.isFeatureLockEnabled,
                    securityRepository.userPreferences.isFeatureLockUseBiometric,
                    userPreferences.flavour,
                    userPreferences.customAccentHex,
                ),
            ) { values ->

                SettingsUiState(
                    themeMode = values[0] as ThemeMode,
                    languageCode = values[1] as String,
                    colorTheme = values[2] as AppColorTheme,
                    fontSizeScale = values[3] as FontSizeScale,
                    flavour = values[11] as AppearanceFlavour,
                    customAccentHex = values[12] as String?,
                    user = values[5] as User?,
                    localUserSessions = values[6] as List<LocalUserSession>,
                    activeUserId = values[7] as String?,
                    activeAccount = values[8] as Account?,
                    isFeatureLockEnabled = values[9] as Boolean,
                    isFeatureLockUseBiometric = values[10] as Boolean,
                    isPersianCalendar = values[4] as Boolean,
                    canUseBiometrics = securityRepository.canUseBiometrics(),
                    biometricStatus = BiometricManager.from(securityRepository.context).canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_WEAK,
                    ).let { canAuthenticate ->
                        when (canAuthenticate) {
                            // Codes are mapped explicitly so that a value not listed here falls to
                            // UNKNOWN rather than failing.
                            BiometricManager.BIOMETRIC_SUCCESS -> SecurityRepository.BiometricStatus.AVAILABLE
                            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> SecurityRepository.BiometricStatus.NONE_ENROLLED
                            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> SecurityRepository.BiometricStatus.NO_HARDWARE
                            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> SecurityRepository.BiometricStatus.HARDWARE_UNAVAILABLE
                            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> SecurityRepository.BiometricStatus.SECURITY_UPDATE_REQUIRED
                            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> SecurityRepository.BiometricStatus.UNSUPPORTED
                            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> SecurityRepository.BiometricStatus.UNKNOWN
                            else -> SecurityRepository.BiometricStatus.UNKNOWN
                        }
                    },
                )
            }.collect {
                    // Biometric availability is read again whenever any preference changes, not on
                    // its own, so enrolling a fingerprint shows up only after the next emission.
                    mutableUiState.value = it
            }
        }
    }

    /**
     * Both prompt handlers only persist the dismissal; the UI state changes only if the stored
     * flag feeds one of the combined flows.
     */
    fun dismissRateReviewPrompt() {
        viewModelScope.launch { userPreferences.setRateReviewPromptDismissed() }
    }

    fun dismissShareAppPrompt() {
        viewModelScope.launch { userPreferences.setShareAppPromptDismissed() }
    }

}
