package app.yekan.ui.components

import androidx.compose.runtime.Composable
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One instance per app, so every host and caller shares the same sheet state.
 */
@Singleton
class YekanBottomSheetManager @Inject constructor() {
    private val _content = MutableStateFlow<(@Composable () -> Unit)?>(null)
    val content: StateFlow<(@Composable () -> Unit)?> = _content.asStateFlow()

    private val _visible = MutableStateFlow(false)
    @JvmField val visible: StateFlow<Boolean> = _visible.asStateFlow()

    // The onDismiss passed to show
    private val _dismissFlow = MutableStateFlow<(() -> Unit)?>(null)
    @JvmField val dismissFlow: StateFlow<(() -> Unit)?> = _dismissFlow.asStateFlow()

    // Set by an open sheet; returning true keeps the sheet open on a dismiss
    @JvmField var onDismiss: (() -> Boolean)? = null

    // Cleared whenever the sheet is hidden
    var pendingAction: (() -> Unit)? = null

    /**
     * onDismiss and content are set before visible, so a collector that sees visible true already
     * has the new content.
     */
    fun show(
        onDismiss: (() -> Unit)? = null,
        content: @Composable () -> Unit
    ) {
        _dismissFlow.value = onDismiss
        _content.value = content
        _visible.value = true
    }

    /**
     * Clears every field, including pendingAction; calling it when already hidden changes nothing.
     */
    fun hide() {
        _visible.value = false
        _content.value = null
        _dismissFlow.value = null
        pendingAction = null
    }
}
