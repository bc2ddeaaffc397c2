/*
 * Draws a one-line search placeholder in the given tint at 70% alpha.
 */
package app.yekan.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal class SearchPlaceholderLambda(
    private val text: String,
    private val tint: Color,
) {

    @Composable
    operator fun invoke() {
        // Empty text falls back to R.string.hint_search: "Find" is shown as it is, while "" shows
        // the resource text.
        val resolvedText = text.takeIf { it.isNotEmpty() } ?: stringResource(R.string.hint_search)
        Text(
            text = resolvedText,
            color = tint.copy(alpha = 0.7f),
            maxLines = 1,
        )
    }
}
