/*
 * Wraps one of several navigation-builder tweaks in a function object, chosen once by an integer
 * kind. Depending on kind, invoke sets an argument's type to String, pops the back stack
 * inclusively to destination id 0 or to a named route, or marks a popUpTo inclusive. The caller
 * must pass the builder type that the kind expects.
 */
package app.yekan

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

internal class NavigationBuilderAction(
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The builder casts are checked, so a mismatched builder throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        // Kind 0 does nothing, and any kind past 24, negative ones included, takes the else branch
        // and expects a PopUpToBuilder. For example, kind 8 given a NavOptionsBuilder pops every
        // entry above the auth route and, being inclusive, that route as well.
        when (kind) {
            0 -> Unit
            1 -> (value as NavArgumentBuilder).apply { type = NavType.StringType }
            2 -> (value as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            3 -> (value as PopUpToBuilder).inclusive = true
            4 -> (value as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            5 -> (value as PopUpToBuilder).inclusive = true
            6 -> (value as NavOptionsBuilder).popUpTo("intro") { inclusive = true }
            7 -> (value as PopUpToBuilder).inclusive = true
            8 -> (value as NavOptionsBuilder).popUpTo("auth") { inclusive = true }
            9 -> (value as NavOptionsBuilder).popUpTo("auth") { inclusive = true }
            10 -> (value as PopUpToBuilder).inclusive = true
            11 -> (value as PopUpToBuilder).inclusive = true
            12 -> (value as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            13 -> (value as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            14 -> (value as PopUpToBuilder).inclusive = true
            15 -> (value as PopUpToBuilder).inclusive = true
            16 -> (value as NavOptionsBuilder).popUpTo("sync_progress") { inclusive = true }
            17 -> (value as PopUpToBuilder).inclusive = true
            18 -> (value as NavOptionsBuilder).popUpTo("app_lock") { inclusive = true }
            19 -> (value as PopUpToBuilder).inclusive = true
            20 -> (value as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            21 -> (value as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            22 -> (value as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            23 -> (value as PopUpToBuilder).inclusive = true
            24 -> (value as PopUpToBuilder).inclusive = true
            else -> (value as PopUpToBuilder).inclusive = true
        }
    }
}
