/*
 * Holds one shared composable that draws nothing, reusable wherever content is required.
 */
package app.yekan.presentation.intro

import androidx.compose.runtime.Composable

internal object EmptyLambda {
    val instance = @Composable {}
}
