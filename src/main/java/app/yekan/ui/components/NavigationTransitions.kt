package app.yekan.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Mode 0 pops the back stack up to and including the wallet list, mode 1 marks a pop as inclusive,
 * the other modes build fade transitions for animated content.
 */
class NavigationTransitions(val mode: Int) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any = when (mode) {
        0 -> {
            (receiver as NavOptionsBuilder).popUpTo("walletList") { NavigationTransitions(1)(this) }
            Unit
        }
        1 -> {
            (receiver as PopUpToBuilder).inclusive = true
            Unit
        }
        // Modes 2 and the default fade over 150 ms, while mode 3 fades over 120 ms.
        2 -> fadeIn(animationSpec = tween(150)) togetherWith fadeOut(animationSpec = tween(150))
        3 -> fadeIn(animationSpec = tween(120)) togetherWith fadeOut(animationSpec = tween(120))
        else -> fadeIn(animationSpec = tween(150)) togetherWith fadeOut(animationSpec = tween(150))
    }
}
