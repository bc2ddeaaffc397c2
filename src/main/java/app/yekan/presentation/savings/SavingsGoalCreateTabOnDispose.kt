package app.yekan.presentation.savings

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/** When the create tab leaves, tells its host through the callback in [callback] that there is no save action. */
class SavingsGoalCreateTabOnDispose(private val callback: State<*>) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        (callback.value as (Any?) -> Any?).invoke(null)
    }
}
