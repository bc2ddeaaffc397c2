/*
 * Holds one shared composable with no content, for slots that need a composable but show nothing.
 */
package app.yekan.presentation.intro

import androidx.compose.runtime.Composable

internal object PlaceholderLambda {
    val instance = @Composable {}
}
