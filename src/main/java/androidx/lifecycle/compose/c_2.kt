package androidx.lifecycle.compose

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs the current callback held in [onEvent] each time the observed lifecycle reaches [event].
 */
class c_2(private val event: Lifecycle.Event, private val onEvent: State<*>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.event) {
            (onEvent.value as () -> Unit).invoke()
        }
    }
}
