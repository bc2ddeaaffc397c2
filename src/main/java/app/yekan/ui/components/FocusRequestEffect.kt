/*
 * Only when shouldDelay is true, suspends 150 ms and then requests focus; otherwise returns at
 * once.
 */
package app.yekan.ui.components

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun requestFocusAfterDelay(
    shouldDelay: Boolean,
    requester: FocusRequester,
) {
    if (shouldDelay) {
        delay(150)
        requester.requestFocus()
    }
}
