package app.yekan.ui.components

import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One instance per app graph, so every host that collects state sees the same snackbar.
 */
@Singleton
class YekanSnackbarManager @Inject constructor() {
    private val mutableState = MutableStateFlow<YekanSnackbarData?>(null)

    val state: StateFlow<YekanSnackbarData?> = mutableState.asStateFlow()

    /**
     * Nothing is ever added to or read from this queue; each show call replaces the current
     * snackbar directly.
     */
    private val pendingQueue = ConcurrentLinkedQueue<YekanSnackbarData>()

    /**
     * Each show method overwrites the current value, so a newer message replaces any snackbar
     * still on screen.
     */
    fun showError(message: String) {
        mutableState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Error
        )
    }

    fun showSuccess(message: String) {
        mutableState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Success
        )
    }

    fun showWarning(message: String) {
        mutableState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Warning
        )
    }

    fun showInfo(message: String) {
        mutableState.value = YekanSnackbarData(
            message = message,
            type = YekanSnackbarType.Info
        )
    }

    /**
     * Null means no snackbar is showing.
     */
    fun dismiss() {
        mutableState.value = null
    }
}
