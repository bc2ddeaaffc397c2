package app.yekan.persiancalendar.utils

import android.graphics.Shader
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.asComposeRenderEffect

// kind 0 transforms calendar text; any other kind is a graphicsLayer block that blurs when flag is set
class CalendarOrBlurFunction(val flag: Boolean, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The value must be a String here; anything else throws ClassCastException before
                // formatting.
                return formatCalendarText(value as String, flag)
            }
            else -> {
                // For any non-zero kind, the value must be a GraphicsLayerScope, or this cast
                // throws.
                val scope = value as GraphicsLayerScope
                if (flag) {
                    val effect = androidx.core.splashscreen.c_2.c(Shader.TileMode.CLAMP)
                    scope.renderEffect = effect.asComposeRenderEffect()
                }
                // When flag is false, renderEffect is left as it was rather than cleared.
                return Unit
            }
        }
    }
}
