/*
 * Draws a string with the library Text, passing on only a modifier and a style.
 */
package app.yekan.ui.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** The app's text in the given [style]. */
@Composable
fun YekanText(text: String, modifier: Modifier = Modifier, style: TextStyle = LocalTextStyle.current) {
    // Without a style argument, the style set by the enclosing content applies.
    Text(text, modifier, style = style)
}
