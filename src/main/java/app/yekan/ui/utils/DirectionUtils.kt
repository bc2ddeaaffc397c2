package app.yekan.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/**
 * Utility function to force LTR layout direction for the given content
 *
 * @param content The composable content that should always display in LTR
 */
@Composable
fun forceLTR(
    content: @Composable () -> Unit
) {
    // Children read LayoutDirection.Ltr from LocalLayoutDirection, so mirroring, Row ordering and
    // start/end padding inside content follow LTR whatever the surrounding locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        content()
    }
}

/**
 * Utility function to force a specific layout direction
 *
 * @param overrideDirection The LayoutDirection to apply
 * @param content The composable content that should use the specified direction
 */
@Composable
fun WithDirectionOverride(
    overrideDirection: LayoutDirection,
    content: @Composable (LayoutDirection) -> Unit
) {
    // Capture the current direction
    val currentDirection = LocalLayoutDirection.current

    // Apply the specified direction
    CompositionLocalProvider(LocalLayoutDirection provides overrideDirection) {
        // Pass the original direction to the content
        content(currentDirection)
    }
}

/**
 * Utility function to check if the current layout direction is RTL
 *
 * @return true if the current layout direction is RTL, false otherwise
 */
@Composable
fun isRTL(): Boolean {
    // Reads the direction from the nearest provider, so inside ForceLTR or WithDirectionOverride
    // this reports the overridden value, not the app locale.
    return LocalLayoutDirection.current == LayoutDirection.Rtl
}
