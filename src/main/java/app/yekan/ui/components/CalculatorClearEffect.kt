/*
 * Clears a message after a 300 ms pause, but only when one is set; a null message returns at once
 * with no delay.
 */
package app.yekan.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class CalculatorClearEffect(
    private val messageState: MutableState<String?>
) {
    suspend operator fun CoroutineScope.invoke() {
        if (messageState.value != null) {
            delay(300)
            // Set to null after the pause even if a different message was stored meanwhile.
            messageState.value = null
        }
    }
}
