/*
 * Holds at most one snackbar at a time in a nullable state flow, where null means none is shown.
 * Each show call builds a YekanSnackbarData and overwrites the current value, so a newer message
 * replaces an older one at once, and dismiss clears it. Because the class is a singleton, every
 * injection point and rememberYekanSnackbarManager share one instance.
 */
package app.yekan.ui.components

import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class YekanSnackbarManager @Inject constructor() {
    /**
     * This is the writable side of the flow. Outside the module, callers get only the read-only
     * state view.
     */
    internal val currentSnackbarState = MutableStateFlow<YekanSnackbarData?>(null)

    val state: StateFlow<YekanSnackbarData?> = currentSnackbarState.asStateFlow()

    /**
     * Nothing is ever added to this queue; each show call replaces the current snackbar directly.
     */
    internal val messageQueue = ConcurrentLinkedQueue<YekanSnackbarData>()

    /**
     * Only the message and kind are set, and the rest come from YekanSnackbarConfig, for example a
     * duration of 3000 ms. StateFlow skips equal values, so calling this twice with the same text
     * while the first is still showing emits nothing new.
     */
    fun showError(message: String) {
        currentSnackbarState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Error
        )
    }

    fun showSuccess(message: String) {
        currentSnackbarState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Success
        )
    }

    fun showWarning(message: String) {
        currentSnackbarState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Warning
        )
    }

    fun showInfo(message: String) {
        currentSnackbarState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Info
        )
    }

    fun showLoading(message: String) {
        currentSnackbarState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Loading
        )
    }

    /**
     * This is the only show call that sets the duration, taken from YekanSnackbarDuration.millis.
     */
    fun showSnackbar(message: String, duration: YekanSnackbarDuration, type: YekanSnackbarType) {
        currentSnackbarState.value = YekanSnackbarData(message = message, type = type, duration = duration.millis)
    }

    /**
     * GlobalYekanSnackbarHost calls this from its dismiss callback.
     */
    fun dismiss() {
        currentSnackbarState.value = null
    }
}
