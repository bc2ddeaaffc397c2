/*
 * Runs a one-argument callback that casts its target and argument by kind to serve several Compose
 * hooks. These hooks are building navigation routes, emitting lazy list rows, scaling a graphics
 * layer, checking a bottom sheet state and recording a measured height. Each branch assumes the
 * caller paired kind with matching types, and a mismatch throws ClassCastException. Kind 3 returns
 * a Boolean, and every other kind returns Unit.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

class UiCallbackDispatcher(val target: Any, val kind: Int) : (Any) -> Any {
    override fun invoke(scope: Any): Any = when (kind) {
        0 -> {
            val builder = scope as NavGraphBuilder
            val navController = target as NavHostController
            // Registers the "form" and "list" routes; "list" hosts a LazyColumn filled by
            // SwitchLambda(6).
            builder.composable(route = "form") {
                YekanRoutingContent(navController)
            }
            builder.composable(route = "list") {
                LazyColumn { SwitchLambda(6)(this) }
            }
            Unit
        }
        1 -> {
            val lazyScope = scope as LazyListScope
            val items = target as List<Any?>
            // Emits one row per element, in list order.
            lazyScope.items(items) { item ->
                CompactTagsAndPeopleItem(item)
            }
            Unit
        }
        2 -> {
            val graphicsScope = scope as GraphicsLayerScope
            val scale = (target as State<Number>).value
            // The same factor on both axes gives uniform scaling.
            graphicsScope.scaleX = scale.toFloat()
            graphicsScope.scaleY = scale.toFloat()
            Unit
        }
        3 -> {
            // True for any value other than Hidden; Hidden is accepted only once the manager is no
            // longer visible.
            scope as ModalBottomSheetValue != ModalBottomSheetValue.Hidden || !(target as YekanBottomSheetManager).visible.value
        }
        else -> {
            val intSizeValue = scope as IntSize
            // Zero heights are skipped, so an unmeasured or collapsed layout does not overwrite
            // the last recorded height.
            if (intSizeValue.height > 0) {
                (target as MutableFloatState).floatValue = intSizeValue.height.toFloat()
            }
            Unit
        }
    }
}
