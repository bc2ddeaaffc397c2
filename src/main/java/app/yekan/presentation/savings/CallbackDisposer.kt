/*
 * A DisposableEffect result whose dispose calls the state's current callback with null.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

class CallbackDisposer(
    val callbackState: State<(Nothing?) -> Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        callbackState.value.invoke(null)
    }
}
