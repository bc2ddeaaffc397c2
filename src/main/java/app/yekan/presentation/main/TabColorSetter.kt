/*
 * Function object that stores each color it receives into the caller's MutableState.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class TabColorSetter(private val colorState: MutableState<Color>) : (Color) -> Unit {
    override fun invoke(p1: Color) {
        colorState.value = p1
    }
}
