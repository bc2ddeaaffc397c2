package app.yekan.presentation.settings

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.LocalUserSession
import app.yekan.data.models.User
import app.yekan.data.repository.SecurityRepository
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode

/** The settings screen's snapshot of the stored settings, the user, sessions and the app lock. */
data class SettingsUiState(
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val languageCode: String = "fa",
    val colorTheme: AppColorTheme = AppColorTheme.BLUE,
    val fontSizeScale: FontSizeScale = FontSizeScale.NORMAL,
    val flavour: AppearanceFlavour = AppearanceFlavour.SOLID,
    val customAccentHex: String? = null,
    val user: User? = null,
    val localUserSessions: List<LocalUserSession> = emptyList(),
    val activeUserId: String? = null,
    val account: AccountEntity? = null,
    val isFeatureLockEnabled: Boolean = false,
    val isFeatureLockUseBiometric: Boolean = false,
    val isPersianCalendar: Boolean = true,
    val hasPin: Boolean = false,
    val canUseBiometrics: Boolean = false,
    val biometricStatus: SecurityRepository.BiometricStatus = SecurityRepository.BiometricStatus.UNKNOWN,
)
