/*
 * Backs the app lock. It saves and checks the PIN through UserPreferences and asks
 * BiometricManager whether weak biometrics can authenticate.
 */
package app.yekan.data.repository

import android.content.Context
import androidx.biometric.BiometricManager
import app.yekan.data.preferences.UserPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/** The app lock: its PIN, kept in [UserPreferences], and whether biometrics can unlock it. */
@Singleton
class SecurityRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val userPreferences: UserPreferences
) {
    enum class BiometricStatus {
        AVAILABLE,
        NONE_ENROLLED,
        NO_HARDWARE,
        HARDWARE_UNAVAILABLE,
        SECURITY_UPDATE_REQUIRED,
        UNSUPPORTED,
        UNKNOWN,
    }

    /**
     * True only for BIOMETRIC_SUCCESS. No enrolled biometrics, missing hardware or any other
     * result gives false.
     */
    fun canUseBiometrics(): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS

    suspend fun savePin(pin: String) {
        userPreferences.savePin(pin)
    }

    /**
     * Takes the stored PIN flow's first value and compares it to the input as a plain string, with
     * no hashing.
     */
    suspend fun verifyPin(pin: String): Boolean = userPreferences.pin.first() == pin
}
